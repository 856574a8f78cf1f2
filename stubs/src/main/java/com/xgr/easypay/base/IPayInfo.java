/*
 * Stand-in for com.xgr.easypay.base.IPayInfo of the EasyPay library, which no registry serves:
 * the type of the order details a way of paying takes.
 */
package com.xgr.easypay.base;

public interface IPayInfo {
}

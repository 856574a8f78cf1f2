/*
 * Stand-in for com.xgr.easypay.callback.IPayCallback of the EasyPay library, which no registry
 * serves: the outcome of a payment, reported on the main thread.
 */
package com.xgr.easypay.callback;

public interface IPayCallback {

    void success();

    void failed();

    void cancel();
}

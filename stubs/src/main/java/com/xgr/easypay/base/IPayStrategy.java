/*
 * Stand-in for com.xgr.easypay.base.IPayStrategy of the EasyPay library, which no registry serves:
 * a way of paying (WXPay, AliPay) that EasyPay.pay hands the payment to.
 */
package com.xgr.easypay.base;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

public interface IPayStrategy<T extends IPayInfo> {

    void pay(Activity activity, T payInfo, IPayCallback callback);
}

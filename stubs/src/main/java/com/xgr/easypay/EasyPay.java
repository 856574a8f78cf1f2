/*
 * Stand-in for com.xgr.easypay.EasyPay of the EasyPay library (WeChat Pay / Alipay), which no
 * registry serves: hands a payment to the chosen way of paying. The ways of paying in this stand-in
 * (WXPay, AliPay) take no money and always answer unpaid.
 */
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public final class EasyPay {

    private EasyPay() {
    }

    public static <T extends IPayInfo> void pay(IPayStrategy<T> payWay, Activity activity, T payInfo, IPayCallback callback) {
        payWay.pay(activity, payInfo, callback);
    }
}

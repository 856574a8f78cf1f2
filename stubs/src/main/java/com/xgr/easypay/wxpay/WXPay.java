/*
 * Stand-in for com.xgr.easypay.wxpay.WXPay of the EasyPay library (WeChat Pay), which no registry
 * serves. Billing: this stand-in takes no payment. pay() logs the order it was given and always
 * answers unpaid: the callback's failed(), posted to the main thread.
 */
package com.xgr.easypay.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class WXPay implements IPayStrategy<WXPayInfoImpli> {

    private static WXPay instance;

    private final String wxAppId;

    private WXPay(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /** One instance per process; it keeps the app id of the first call. */
    public static synchronized WXPay getInstance(Activity activity, String wxAppId) {
        if (instance == null) {
            instance = new WXPay(wxAppId);
        }
        return instance;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli payInfo, final IPayCallback callback) {
        Log.i("EasyPay", "WeChat Pay is not available here; order not paid: appid=" + wxAppId
                + " (order appid=" + payInfo.appid + ") partnerid=" + payInfo.partnerid
                + " prepayid=" + payInfo.prepayId + " noncestr=" + payInfo.nonceStr
                + " timestamp=" + payInfo.timestamp + " package=" + payInfo.packageValue
                + " sign=" + payInfo.sign);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failed();
            }
        });
    }
}

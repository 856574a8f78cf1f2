/*
 * Stand-in for com.xgr.easypay.alipay.AliPay of the EasyPay library (Alipay), which no registry
 * serves. Billing: this stand-in takes no payment. pay() logs the order it was given and always
 * answers unpaid: the callback's failed(), posted to the main thread.
 */
package com.xgr.easypay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class AliPay implements IPayStrategy<AlipayInfoImpli> {

    @Override
    public void pay(Activity activity, AlipayInfoImpli payInfo, final IPayCallback callback) {
        Log.i("EasyPay", "Alipay is not available here; order not paid: " + payInfo.orderInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failed();
            }
        });
    }
}

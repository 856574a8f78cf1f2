/*
 * Fetches the stored user's balance and shows it on the balance screen. The amount is also kept on
 * the activity for later use.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.activity.BalanceActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

public class BalancePresenter {

    private BalanceActivity activity;

    public BalancePresenter(BalanceActivity activity) {
        this.activity = activity;
    }

    public void getBalance() {
        String userId = SPUtil.getShareString("userId");
        activity.showLoading();
        CommonSubscriber<HttpResponse<Double>> commonSubscriber=new CommonSubscriber<HttpResponse<Double>>(new SubscriberListener<HttpResponse<Double>>() {
            @Override
            public void onError(String msg, int code) {
                // An error only hides the indicator, and any balance text already shown stays.
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<Double> response) {
                activity.dismissLoading();
                // On code 1 the value is shown after a yuan sign, for example 12.5 becomes
                // "¥12.5", and is also stored in balanceNumber. Other codes show a prompt to fetch
                // again.
                if (response.getCode() == 1) {
                    activity.balance.setText("¥" + String.valueOf(response.getData()));
                    activity.balanceNumber = response.getData();
                } else {
                    activity.showToastMsg("获取余额失败,请重新获取");
                }
            }

        });

        RetrofitMethod.getInstance().getBalance(commonSubscriber,userId);
    }
}

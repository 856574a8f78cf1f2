/*
 * Pays a scanned store the given amount from the signed-in account and, on success, replaces
 * QccodePayActivity with PaySuccessActivity, passing it the store name and amount. An empty stored
 * user id stops the call with a sign-in prompt before any request or loading indicator.
 */
package com.pelravan.user.presenter;

import android.content.Intent;

import com.pelravan.user.activity.PaySuccessActivity;
import com.pelravan.user.activity.QccodePayActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.math.BigDecimal;

/**
 * 扫码付款
 */
public class QccodePayPresenter {
    private QccodePayActivity activity;

    public QccodePayPresenter(QccodePayActivity activity) {
        this.activity = activity;
    }

    /***
     * 扫码付款
     */
    public void scanPayment(final BigDecimal payment_amount, final String storeId) {
        String userId = SPUtil.getShareString("userId");
        if (userId.equals("")) {
            activity.showToastMsg("请先登录");
            return;
        }
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                activity.dismissLoading();
                // The server message is toasted for any code; only code 1 moves on.
                activity.showToastMsg(stringHttpResponse.getMessage());
                if (stringHttpResponse.getCode() == 1) {
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    // The store name comes from the activity's qccodePayBean, which must be set by
                    // the time the reply arrives; the amount uses BigDecimal.toString(), so 12.50
                    // is passed as "12.50" with its scale kept.
                    intent.putExtra("store_name", activity.qccodePayBean.getName());
                    intent.putExtra("money", payment_amount.toString());
                    activity.startActivity(intent);
                    // Finishing the pay screen keeps Back from returning to it after payment.
                    activity.finish();
                }
            }
        });
        // The user id, the amount as given and the store id go to the server in one request.
        RetrofitMethod.getInstance().scanPayment(commonSubscriber,userId,payment_amount,storeId);
    }
}

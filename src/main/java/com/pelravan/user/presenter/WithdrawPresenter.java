/*
 * Sends one withdrawal request for the stored user with the account details and the amount as
 * entered. The server's message is always shown, and on code 1 the screen sets result 1 and
 * closes.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.activity.WithdrawActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

public class WithdrawPresenter {

    private WithdrawActivity activity;

    public WithdrawPresenter(WithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * The amount stays a string and is sent as it is, without parsing.
     */
    public void withdraw(String accountNumber, String accountName,String accountType, String amount){
        String userId = SPUtil.getShareString("userId");
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String reason, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                activity.dismissLoading();
                activity.showToastMsg(httpResponse.getMessage());
                if(httpResponse.getCode()==1){
                    // Result code 1 is set before finish so that it reaches the starting
                    // activity's onActivityResult.
                    activity.setResult(1);
                    activity.finish();
                }
            }
        });
        RetrofitMethod.getInstance().withdraw(subscriber,userId,accountNumber,accountName,accountType,amount);
    }
}

/*
 * Redeems a recharge card number and password for the signed-in user and closes RechargeActivity
 * with result code 1 on success. The loading indicator is shown before the request and dismissed
 * in both callbacks.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.activity.RechargeActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

/***
 * 充值
 * */
public class RechargePresenter {
    private RechargeActivity activity;

    public RechargePresenter(RechargeActivity activity) {
        this.activity = activity;
    }

    /**
     * 充值接口
     */
    public void recharge(String cardNumber, String cardPassword) {
        // User id read from SPUtil at call time and sent along with the card details.
        String userId = SPUtil.getShareString("userId");
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                activity.dismissLoading();
                // The server message is toasted for any code, so the user sees the server's reason
                // on failure and its confirmation on success.
                activity.showToastMsg(stringHttpResponse.getMessage());
                if (stringHttpResponse.getCode() == 1) {
                    // Result code 1, with no data intent, tells the caller the recharge went
                    // through; on any other code the screen stays open for another try.
                    activity.setResult(1);
                    activity.finish();
                }
            }
        });
        // Card number and password are sent exactly as passed in, with no check on the client
        // before the request.
        RetrofitMethod.getInstance().recharge(commonSubscriber,userId,cardNumber,cardPassword);
    }
}

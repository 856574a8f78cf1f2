/*
 * Sends edited user fields to the server through RetrofitMethod.editInf and, on success, closes
 * NickNameActivity, handing the new nickname back to the caller. The loading indicator is shown
 * before the request and dismissed in both callbacks.
 */
package com.pelravan.user.presenter;

import android.content.Intent;

import com.pelravan.user.activity.NickNameActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.Map;

/***
 * 昵称
 */
public class NickNamePresenter {
    private NickNameActivity activity;

    public NickNamePresenter(NickNameActivity activity) {
        this.activity = activity;
    }

    /**
     * 修改用户信息接口
     */
    public void editInf(Map<String, Object> map) {
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                activity.dismissLoading();
                // On a non-success code nothing is shown and the screen stays open, so the user
                // can edit and retry.
                if (stringHttpResponse.getCode() == 1) {
                    Intent intent = new Intent();
                    // The nickname is re-read from the activity's text field rather than from the
                    // map, so it matches whatever the field holds when the reply arrives; the
                    // caller receives it under "nick_name" with result code 10.
                    intent.putExtra("nick_name", activity.nick_name.getText().toString());
                    activity.setResult(10, intent);
                    activity.finish();
                }
            }
        });
        RetrofitMethod.getInstance().editInf(commonSubscriber, map);
    }
}

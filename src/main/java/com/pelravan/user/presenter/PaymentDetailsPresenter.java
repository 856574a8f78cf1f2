/*
 * Fetches the signed-in user's balance history, appends it to the list the activity owns, then
 * refreshes the adapter already attached to the activity's list view. The user id comes from
 * SPUtil, and the loading indicator is shown before the request and dismissed in both callbacks.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.activity.PaymentDetailsActivity;
import com.pelravan.user.adapter.PaymentDetailsAdapter;
import com.pelravan.user.model.BalanceDetailBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.List;

/**
 * 支付账单
 */
public class PaymentDetailsPresenter {
    private PaymentDetailsActivity activity;

    public PaymentDetailsPresenter(PaymentDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取余额明细接口
     */
    public void getBlDe() {
        String userId = SPUtil.getShareString("userId");
        activity.showLoading();
        CommonSubscriber<HttpResponse<List<BalanceDetailBean>>> commonSubscriber = new CommonSubscriber<HttpResponse<List<BalanceDetailBean>>>(new SubscriberListener<HttpResponse<List<BalanceDetailBean>>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<List<BalanceDetailBean>> listHttpResponse) {
                activity.dismissLoading();
                if (listHttpResponse.getCode() == 1) {
                    // Appends rather than replaces, so each call adds the server's rows after
                    // those already present; calling getBlDe twice shows the same rows twice. Only
                    // a notify follows, so the refresh depends on the adapter reading this same
                    // list.
                    activity.getList().addAll(listHttpResponse.getData());
                    ((PaymentDetailsAdapter) activity.getPay_ListView().getAdapter()).notifyDataSetChanged();
                }
            }
        });
        RetrofitMethod.getInstance().getBlDe(commonSubscriber,userId);
    }
}

/*
 * Presenter for PaySuccessActivity that only keeps the activity reference passed to its
 * constructor.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.activity.PaySuccessActivity;

/***
 * 支付成功
 * */
public class PaySuccessPresenter {
    private PaySuccessActivity activity;

    public PaySuccessPresenter(PaySuccessActivity activity) {
        this.activity = activity;
    }
}

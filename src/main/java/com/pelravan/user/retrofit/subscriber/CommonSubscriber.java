package com.pelravan.user.retrofit.subscriber;

import android.util.Log;

import com.pelravan.user.retrofit.ApiException;
import com.pelravan.user.retrofit.ExceptionHandle;

import rx.Subscriber;

/**
 * Subscriber handed to RetrofitMethod: passes each result to the listener unchanged, and turns
 * any failure into a display message and code through ExceptionHandle.
 */
public class CommonSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "CommonSubscriber";
    private final SubscriberListener<T> listener;

    public CommonSubscriber(SubscriberListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        // A request emits a single result, which onNext has already delivered.
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
        ApiException ex = ExceptionHandle.handleException(e);
        listener.onError(ex.getDisplayMessage(), ex.getCode());
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }
}

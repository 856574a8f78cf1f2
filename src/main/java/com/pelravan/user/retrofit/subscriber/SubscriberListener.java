package com.pelravan.user.retrofit.subscriber;

/**
 * Callback for one request made through CommonSubscriber. onError receives the message to show
 * and the error code from ExceptionHandle.
 */
public interface SubscriberListener<T> {
    void onNext(T t);

    void onError(String msg, int code);
}

package com.pelravan.user.retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of RetrofitMethod: starts a request by subscribing the caller's Subscriber. The request
 * runs on an io thread and its result is delivered on the main thread, so callbacks may touch
 * views even when the request was started from a worker thread.
 */
public class RxMethod {

    protected <T> void onSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * For requests whose body is handed over as a raw String instead of an HttpResponse; the
     * threading is the same as for onSubscribe.
     */
    protected void onSubscribe2(Observable<String> observable, Subscriber<String> subscriber) {
        onSubscribe(observable, subscriber);
    }
}

/*
 * Fetches a store's home content and shows it in a fragment's list. getStoreHome shows a loading
 * view, sends the caller's map through RetrofitMethod, and hides the loading view on either
 * callback. On code 1 a new StoreHomeAdapter over the returned list is installed in the
 * RecyclerView, replacing the previous one.
 */
package com.pelravan.user.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.pelravan.user.adapter.StoreHomeAdapter;
import com.pelravan.user.fragment.StoreHomeFragment;
import com.pelravan.user.model.StoreHomeBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.List;
import java.util.Map;

public class StoreHomePresenter {
    private StoreHomeFragment fragment;
    /**
     * Replaced on each successful call rather than updated in place.
     */
    private StoreHomeAdapter storeHomeAdapter;

    public StoreHomePresenter(StoreHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取店铺首页
     * @param map
     */
    public void getStoreHome(Map<String, Object> map) {
        fragment.showLoading();
        CommonSubscriber<HttpResponse<List<StoreHomeBean>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<StoreHomeBean>>>() {
            @Override
            public void onError(String msg, int code) {
                fragment.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<List<StoreHomeBean>> response) {
                fragment.dismissLoading();
                // Any other code leaves the current list and shows no message.
                if (response.getCode() == 1) {
                    storeHomeAdapter = new StoreHomeAdapter(response.getData());
                    fragment.mRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                    // Setting a new adapter makes the list show only this reply's rows.
                    fragment.mRecyclerView.setAdapter(storeHomeAdapter);
                }
            }
        });
        RetrofitMethod.getInstance().getStoreHome(subscriber, map);
    }
}

/*
 * Runs a goods search for the search screen and, when the server answers with code 1, opens the
 * result screen carrying the returned list. The caller's map is sent unchanged to categorySearch.
 * The callback also reads the map's "search_key" entry, so that entry must be a String.
 */
package com.pelravan.user.presenter;

import android.content.Intent;

import com.pelravan.user.activity.SearchActivity;
import com.pelravan.user.activity.SearchResultActivity;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SearchPresenter {

    private SearchActivity activity;

    public SearchPresenter(SearchActivity view) {
        this.activity = view;
    }

    /**
     * The map is final because the anonymous listener reads it after the request returns. Errors
     * and non-1 codes only dismiss the loading indicator here, with no message shown.
     */
    public void categoryGoodsSearch(final Map<String, Object> map) {
        activity.showLoading();
        CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CategoryGoodsDetailsBean2>>>() {
            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<List<CategoryGoodsDetailsBean2>> listHttpResponse) {
                activity.dismissLoading();
                if (listHttpResponse.getCode() == 1) {
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("search_key", (String) map.get("search_key"));
                    intent.putExtra("type", 0);
                    // The list is cast to Serializable for the extra, which depends on the
                    // concrete List the response holds; type 0 is passed along with the search
                    // key.
                    intent.putExtra("goodsList", (Serializable) listHttpResponse.getData());
                    activity.startActivity(intent);
                }
            }
        });
        RetrofitMethod.getInstance().categorySearch(subscriber, map);
    }
}

/*
 * Runs a goods search and shows the results in the activity's list. shopSearch wraps two callbacks
 * in a CommonSubscriber and passes it, with the caller's map, to RetrofitMethod. The reply later
 * arrives in onNext or onError. On code 1, a new CategoryAdapter built from the returned list
 * replaces whatever the RecyclerView held, and tapping a row opens GoodsDetailActivity for that
 * result. Both callbacks end by making the search box focusable again.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.ShopSearchActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.List;
import java.util.Map;

/**
 * Describe商品搜索
 */

public class ShopSearchPresenter {
    /**
     * Activity whose loading view, search box and RecyclerView the callbacks change directly.
     */
    private ShopSearchActivity activity;
    /**
     * Replaced on every successful search; the click listener reads rows from whichever instance
     * is current.
     */
    private CategoryAdapter categoryAdapter;

    public ShopSearchPresenter(ShopSearchActivity activity) {
        this.activity = activity;
    }
    /**
     * 商品搜索
     * @param map
     */
    public void shopSearch(Map<String, Object> map) {
        // The map is sent as the caller built it; no keys are added here.
        CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CategoryGoodsDetailsBean2>>>() {
            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
                // Focusability is restored even when the request fails, so a new query can still
                // be typed.
                activity.searchKey.setFocusable(true);
            }

            @Override
            public void onNext(HttpResponse<List<CategoryGoodsDetailsBean2>> response) {
                activity.dismissLoading();
                // Any code other than 1 leaves the previous results in place and shows no message.
                if (response.getCode() == 1) {
                    categoryAdapter = new CategoryAdapter(response.getData(), null);
                    activity.mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    activity.mRecyclerView.setAdapter(categoryAdapter);

                    //搜索商品 点击
                    if (categoryAdapter != null && categoryAdapter.getData().size() > 0) {
                        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // position indexes the adapter's current data, so the id belongs
                                // to the row that was tapped.
                                int commodityId = categoryAdapter.getData().get(position).getId();
                                // The detail page address is formatted from the stored ChinaId
                                // value and this commodity id.
                                String goodsDetailUrl = String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s"
                                        + "&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), commodityId);
                                Intent goodsDetailIntent = new Intent(activity, GoodsDetailActivity.class);
                                goodsDetailIntent.putExtra("id", commodityId);
                                goodsDetailIntent.putExtra("url", goodsDetailUrl);
                                // Request code 1 lets the activity recognise this return in its
                                // result callback.
                                activity.startActivityForResult(goodsDetailIntent, 1);
                            }
                        });
                    }
                }
                // Runs for both success and non-success codes, after any list replacement above.
                activity.searchKey.setFocusable(true);
            }
        });
        RetrofitMethod.getInstance().shopSearch(subscriber, map);
    }

}

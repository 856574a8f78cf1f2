/*
 * Loads a store's new goods into a fragment's list and opens the detail page when a row is tapped.
 * getStoreAll sends the caller's map through the same RetrofitMethod.getStoreAll request that the
 * all-goods list uses, but with no paging or sort tracking. On code 1 each reply builds a new
 * CategoryAdapter and sets it on the RecyclerView, replacing earlier results. Other codes show the
 * server's message.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.adapter.StoreAllAdapter;
import com.pelravan.user.fragment.StoreNewFragment;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.List;
import java.util.Map;

public class StoreNewPresenter {
    private StoreNewFragment fragment;
    /**
     * Recreated on every successful reply.
     */
    private CategoryAdapter categoryAdapter;
    private StoreAllAdapter storeAllAdapter;

    public StoreNewPresenter(StoreNewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 店铺新品
     * @param map
     */
    public void getStoreAll(Map<String, Object> map) {
        CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CategoryGoodsDetailsBean2>>>() {
            // A failure leaves the list unchanged and shows nothing.
            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onNext(HttpResponse<List<CategoryGoodsDetailsBean2>> response) {
                if (response.getCode() == 1) {
                    // Because the adapter is replaced, each call shows only its own reply; a
                    // second call does not add rows.
                    categoryAdapter = new CategoryAdapter(response.getData(), null);
                    fragment.mRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                    fragment.mRecyclerView.setAdapter(categoryAdapter);

                    //商品 点击
                    if (categoryAdapter != null && categoryAdapter.getData().size() > 0) {
                        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The commodity id goes both into the "id" extra and into the page
                                // address.
                                int commodityId = categoryAdapter.getData().get(position).getId();
                                // The address is formatted from the stored ChinaId value and this
                                // commodity id.
                                String goodsDetailUrl = String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s"
                                        + "&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), commodityId);
                                Intent goodsDetailIntent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
                                goodsDetailIntent.putExtra("id", commodityId);
                                goodsDetailIntent.putExtra("url", goodsDetailUrl);
                                // Started with startActivity, so nothing is returned to the
                                // fragment.
                                fragment.getActivity().startActivity(goodsDetailIntent);
                            }
                        });
                    }
                } else {
                    fragment.showToastMsg(response.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().getStoreAll(subscriber, map);
    }
}

/*
 * Loads a page of stores for a category search into a fragment's list, adding location and user id
 * to the request. categoryStoreSearch reads page_index, score_type and sell_type from the caller's
 * map, adds latitude, longitude and user_id from SPUtil, and sends the map through RetrofitMethod.
 * On code 1, page 1 replaces the fragment's collectStoreListBeans and later pages append to it;
 * then resultAdapter2 redraws. Every reply or failure stops the swipe layout's refresh and
 * load-more indicators.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.adapter.ShopSearchResultAdapter;
import com.pelravan.user.bean.SearchCategoryStoreBean;
import com.pelravan.user.fragment.ShopSearchResultFragment;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.List;
import java.util.Map;

/**
 * Describe 搜索店铺结果页面
 */

public class ShopSearchResultPresenter {
    private ShopSearchResultFragment fragment;
    private ShopSearchResultAdapter shopSearchResultAdapter;

    /**
     * These two fields hold the sort options of the latest call, or 0 when the map lacks those
     * keys.
     */
    int sellType;
    int scoreType;

    public ShopSearchResultPresenter(ShopSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 类目店铺搜索
     *
     * @param map
     */
    public void categoryStoreSearch(Map<String, Object> map) {
        fragment.showLoading();
        // page_index must be in the map as an Integer; unboxing a missing value throws before any
        // request is sent.
        final int pageIndex = (int) map.get("page_index");
        scoreType = map.get("score_type") == null ? 0 : (int) map.get("score_type");
        sellType = map.get("sell_type") == null ? 0 : (int) map.get("sell_type");
        // The caller's map is modified in place, so these three keys stay in it after the call.
        map.put("latitude", SPUtil.getShareFloat(SPUtil.Latitude));
        map.put("longitude", SPUtil.getShareFloat(SPUtil.Longitude));
        map.put("user_id", SPUtil.getShareString("userId"));
        CommonSubscriber<HttpResponse<SearchCategoryStoreBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<SearchCategoryStoreBean>>() {
            @Override
            public void onError(String msg, int code) {
                fragment.dismissLoading();
                fragment.shSwipeRefreshLayout.finishRefresh();
                fragment.shSwipeRefreshLayout.finishLoadmore();
            }

            @Override
            public void onNext(HttpResponse<SearchCategoryStoreBean> response) {
                fragment.dismissLoading();
                fragment.shSwipeRefreshLayout.finishRefresh();
                fragment.shSwipeRefreshLayout.finishLoadmore();
                if (response.getCode() == 1) {
                    List<SearchCategoryStoreBean.StoreListBean> storeListBeans = response.getData().getStore_list();//得到数据
                    // The page number is recorded only on success, so after a failure the fragment
                    // keeps the last page that loaded.
                    fragment.pageIndex = pageIndex;
                    // Page 1 is a fresh search, so old stores are dropped first. For example, page
                    // 1 with 10 stores leaves exactly 10 rows, and page 2 with 10 more then leaves
                    // 20.
                    if (pageIndex == 1) {
                        fragment.collectStoreListBeans.clear();
                    }
                    fragment.collectStoreListBeans.addAll(storeListBeans);
                    fragment.resultAdapter2.notifyDataSetChanged();
                } else {
                    // Any other code keeps the current list and shows the server's message.
                    fragment.showToastMsg(response.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().categoryStoreSearch(subscriber, map);
    }

}

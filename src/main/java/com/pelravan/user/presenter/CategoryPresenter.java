/*
 * Runs paged goods searches for the category screen and fills or extends its list. categorySearch
 * reads the page and sort settings from the query map, records the sort in shared fields and sends
 * the map unchanged. The reply either replaces the list for page 1 or appends to it for later
 * pages. Because the sort fields are shared across calls, a reply can tell whether a newer search
 * changed the sort before it arrived.
 */
package com.pelravan.user.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.pelravan.user.activity.CategoryActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.List;
import java.util.Map;

public class CategoryPresenter {

    private CategoryActivity activity;

    private CategoryAdapter categoryAdapter;

     /**
      * Sort settings of the most recent call; every categorySearch writes them and its reply reads
      * them.
      */
     int lastPriceType;
     int lastSellType;

    public CategoryPresenter(CategoryActivity activity) {
        this.activity = activity;
    }

    public void categorySearch(Map<String, Object> map) {
        ////页码
        int pageIndex = (int) map.get("page_index");
        // Missing sort keys count as 0. page_index must be present, since its value is unboxed
        // without a null check.
        int priceType = map.get("price_type") == null ? 0 : (int) map.get("price_type");
        int sellType = map.get("sell_type") == null ? 0 : (int) map.get("sell_type");

        lastPriceType = priceType;
        lastSellType = sellType;
        CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> commonSubscriber=new CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>>(new SubscriberListener<HttpResponse<List<CategoryGoodsDetailsBean2>>>() {
            @Override
            public void onError(String msg, int code) {
                // Both the load-more and the refresh spinners are stopped, whichever of them
                // started the request.
                activity.shSwipeRefreshLayout.finishLoadmore();
                activity.shSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onNext(HttpResponse<List<CategoryGoodsDetailsBean2>> response) {
                activity.shSwipeRefreshLayout.finishLoadmore();
                activity.shSwipeRefreshLayout.finishRefresh();
                if (response.getCode() == 1) {
                    // The comparison uses the fields, which later calls may have overwritten, so
                    // it is true only if another search changed the sort in between; that
                    // search's reply is the one shown.
                    if (lastPriceType != priceType || lastSellType != sellType) {
                        return;
                    }
                    // The activity takes over the page index only after a reply is accepted, so a
                    // failed page is not counted.
                    activity.pageIndex = pageIndex;
                    if (pageIndex == 1) {
                        // The adapter is created on the first non-empty page 1; an empty first
                        // page leaves the list without an adapter.
                        if (categoryAdapter == null) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                categoryAdapter = new CategoryAdapter(response.getData(),null);
                                activity.mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                activity.mRecyclerView.setAdapter(categoryAdapter);
                            }
                        } else {
                            if (response.getData() != null && response.getData().size() != 0) {
                                categoryAdapter.setData(response.getData());
                            } else {
                                // An empty page 1 with an existing adapter clears the list, so a
                                // new search with no hits shows nothing.
                                categoryAdapter.clear();
                            }

                            categoryAdapter.notifyDataSetChanged();
                        }
                    } else if (pageIndex > 1) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            categoryAdapter.addData(response.getData());
                            // The inserted range starts after the old items: 20 old items plus 10
                            // new give a size of 30, so the insert starts at position 20 with a
                            // count of 10.
                            categoryAdapter.notifyItemRangeInserted(categoryAdapter.getData().size() - response.getData().size(), response.getData().size());
                        } else {
                            // An empty later page shows a no-more prompt and leaves the list as it
                            // is.
                            activity.showToastMsg("没有更多啦");
                        }
                    }
                }
            }

        });
        RetrofitMethod.getInstance().categorySearch(commonSubscriber,map);
    }
}

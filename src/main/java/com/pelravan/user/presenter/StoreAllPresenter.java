/*
 * Loads a store's goods page by page, sorted by price or sales, into a fragment's RecyclerView.
 * Before sending, getStoreAll records the request's price_type and sell_type in fields. Each reply
 * compares its own captured values against those fields, so only the reply to the latest sort
 * choice is shown. Page 1 creates the CategoryAdapter on first use or replaces its data, and later
 * pages append rows. After each accepted page the click listener is set again, so a tap opens
 * GoodsDetailActivity.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.adapter.StoreAllAdapter;
import com.pelravan.user.fragment.StoreAllFragment;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.List;
import java.util.Map;

public class StoreAllPresenter {
    private StoreAllFragment fragment;
    private CategoryAdapter categoryAdapter;
    private StoreAllAdapter storeAllAdapter;

    /**
     * These fields hold the sort options of the most recent request; replies sent with other
     * options are dropped.
     */
    int lastPriceType;
    int lastSellType;

    public StoreAllPresenter(StoreAllFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 全部商品
     * @param map
     */
    public void getStoreAll(Map<String, Object> map) {
        // page_index must be present as an Integer. The two sort types fall back to 0 when absent.
        final int pageIndex = (int) map.get("page_index");
        // Kept as finals so each reply's callback holds the values it was requested with, while
        // the fields move on with newer calls.
        final int lastPriceType = map.get("price_type") == null ? 0 : (int) map.get("price_type");
        final int lastSellType = map.get("sell_type") == null ? 0 : (int) map.get("sell_type");
        this.lastPriceType = lastPriceType;
        this.lastSellType = lastSellType;
        CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CategoryGoodsDetailsBean2>>>() {
            @Override
            public void onError(String msg, int code) {
                // A failure only stops the refresh and load-more indicators; the list stays as it
                // was.
                fragment.shSwipeRefreshLayout.finishRefresh();
                fragment.shSwipeRefreshLayout.finishLoadmore();
            }

            @Override
            public void onNext(HttpResponse<List<CategoryGoodsDetailsBean2>> response) {
                fragment.shSwipeRefreshLayout.finishRefresh();
                fragment.shSwipeRefreshLayout.finishLoadmore();
                if (response.getCode() == 1) {
                    // The response is dropped when the sort recorded now differs from the one it
                    // was requested with: the newer request's response is the one shown.
                    if (StoreAllPresenter.this.lastPriceType != lastPriceType || StoreAllPresenter.this.lastSellType != lastSellType) {
                        return;
                    }

                    // The fragment's page number advances only for replies that pass the sort
                    // check.
                    fragment.pageIndex = pageIndex;
                    if (pageIndex == 1) {
                        // The adapter is created on the first non-empty page 1. An empty first
                        // page leaves it null and sets no adapter on the list.
                        if (categoryAdapter == null) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                categoryAdapter = new CategoryAdapter(response.getData(), null);
                                fragment.mRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                                fragment.mRecyclerView.setAdapter(categoryAdapter);
                            }
                        } else {
                            // With an existing adapter, a page 1 that has data swaps the rows in,
                            // and an empty page 1 clears them. Either way the whole list is
                            // redrawn.
                            if (response.getData() != null && response.getData().size() != 0) {
                                categoryAdapter.setData(response.getData());
                            } else {
                                categoryAdapter.clear();
                            }
                            categoryAdapter.notifyDataSetChanged();
                        }
                    } else if (pageIndex > 1) {
                        // Appending works on the adapter created by an earlier page 1.
                        if (response.getData() != null && response.getData().size() > 0) {
                            categoryAdapter.addData(response.getData());
                            // The inserted range starts at the old size. For example, with 20 rows
                            // and 10 new ones, the size becomes 30 and rows 20 to 29 are announced
                            // as inserted.
                            categoryAdapter.notifyItemRangeInserted(categoryAdapter.getData().size() - response.getData().size(), response.getData().size());
                        } else {
                            // An empty later page keeps the list and shows a no-more toast, though
                            // pageIndex has already been advanced above.
                            fragment.showToastMsg("没有更多啦");
                        }
                    }

                    //商品 点击
                    if (categoryAdapter != null && categoryAdapter.getData().size() > 0) {
                        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                int commodityId = categoryAdapter.getData().get(position).getId();
                                String goodsDetailUrl = String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s"
                                        + "&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), commodityId);
                                Intent goodsDetailIntent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
                                goodsDetailIntent.putExtra("id", commodityId);
                                goodsDetailIntent.putExtra("url", goodsDetailUrl);
                                // Started with startActivity, so no result comes back to the
                                // fragment.
                                fragment.getActivity().startActivity(goodsDetailIntent);
                            }
                        });
                    }
                } else {
                    // The sort check runs only inside the code-1 branch, so any other code shows
                    // its message whatever sort is current.
                    fragment.showToastMsg(response.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().getStoreAll(subscriber, map);
    }
}

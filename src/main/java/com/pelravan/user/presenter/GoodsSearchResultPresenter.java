/*
 * Runs a goods keyword search against the shop server and shows the results page by page in the
 * fragment's RecyclerView. categoryGoodsSearch records the filters and the request map, then post
 * sends a form request on a new worker thread and reports back through searchHandler. The handler
 * stops the fragment's refresh and load-more indicators, parses a JSON reply with Gson and passes
 * the list to updateData. updateData builds, replaces or extends the CategoryAdapter according to
 * page_index. categoryGoodsSearch must have run before a reply is handled, because updateData
 * reads searchMap and the worker reads priceType and sellType.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.fragment.GoodsSearchResultFragment;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.model.CategoryGoodsDetailsBean3;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.StringUtil;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GoodsSearchResultPresenter {
    private GoodsSearchResultFragment fragment;
    private CategoryAdapter categoryAdapter;
    /**
     * The map from the latest categoryGoodsSearch call, kept so updateData can read page_index and
     * the filters when the reply arrives; it is the caller's own map, with location and user id
     * added.
     */
    private Map<String, Object> searchMap;
    /**
     * Price and sell filters of the latest search, 0 when the map has no such key; the worker
     * thread reads them when it builds the form, not when the search is started.
     */
    int priceType;
    int sellType;


    public GoodsSearchResultPresenter(GoodsSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The map must hold page_index as an Integer, because the unboxing cast fails on null;
     * price_type and sell_type may be absent and then default to 0.
     */
    public void categoryGoodsSearch(Map<String, Object> map) {
        int pageIndex = (int) map.get("page_index");
        int pt, st;
        if (map.get("price_type") == null) {
            pt = 0;
        } else {
            pt = (int) map.get("price_type");
        }
        if (map.get("sell_type") == null) {
            st = 0;
        } else {
            st = (int) map.get("sell_type");
        }

        priceType = pt;
        sellType = st;

        // These puts change the caller's map, so the caller sees the location and user id keys
        // after this returns.
        map.put("latitude", SPUtil.getShareFloat(SPUtil.Latitude));
        map.put("longitude", SPUtil.getShareFloat(SPUtil.Longitude));
        map.put("user_id", SPUtil.getShareString("userId"));

        searchMap = map;

        CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CategoryGoodsDetailsBean2>>>() {
            @Override
            public void onError(String msg, int code) {
                fragment.shSwipeRefreshLayout.finishLoadmore();
                fragment.shSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onNext(HttpResponse<List<CategoryGoodsDetailsBean2>> response) {
                fragment.shSwipeRefreshLayout.finishLoadmore();
                fragment.shSwipeRefreshLayout.finishRefresh();

                response.getCode();
            }
        });

        // post only starts a thread, so this method returns before any result and the reply is
        // handled later by searchHandler.
        post(map);

    }

    /**
     * A Handler built without a Looper binds to the thread that creates the presenter, so the
     * fragment's views are touched there, not on the worker; what 1 carries the JSON text and what
     * 0 means failure.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    fragment.shSwipeRefreshLayout.finishLoadmore();
                    fragment.shSwipeRefreshLayout.finishRefresh();

                    String content = (String) msg.obj;
                    // A missing data field gives a null list, which updateData treats like an
                    // empty page.
                    CategoryGoodsDetailsBean3 bean = new Gson().fromJson(content, CategoryGoodsDetailsBean3.class);
                    updateData(bean.getData());

                    break;
                case 0:
                    fragment.shSwipeRefreshLayout.finishLoadmore();
                    fragment.shSwipeRefreshLayout.finishRefresh();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Page 1 replaces the shown items and higher pages append; for example, with 20 items shown
     * and page 2 bringing 10, addData makes 30 and notifyItemRangeInserted(20, 10) animates only
     * the new rows.
     */
    private void updateData(List<CategoryGoodsDetailsBean2> list) {
        int pageIndex = (int) searchMap.get("page_index");

        int pt, st;
        if (searchMap.get("price_type") == null) {
            pt = 0;
        } else {
            pt = (int) searchMap.get("price_type");
        }
        if (searchMap.get("sell_type") == null) {
            st = 0;
        } else {
            st = (int) searchMap.get("sell_type");
        }

        priceType = pt;
        sellType = st;

        if (priceType != pt || sellType != st) {
            categoryAdapter = new CategoryAdapter(list, null);
        }
        // Stores on the fragment the page number that was just applied.
        fragment.pageIndex = pageIndex;

        if (pageIndex == 1) {
            // With no adapter yet, one is created and attached only when the first page has items,
            // so an empty first page leaves the list without an adapter.
            if (categoryAdapter == null) {
                if (list != null && list.size() > 0) {
                    categoryAdapter = new CategoryAdapter(list, null);
                    fragment.mRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                    fragment.mRecyclerView.setAdapter(categoryAdapter);
                }

            } else {
                // With an adapter already attached, an empty first page clears the old results
                // instead of leaving them on screen.
                if (list == null || list.size() == 0) {
                    categoryAdapter.clear();
                } else {
                    categoryAdapter.setData(list);
                }
                categoryAdapter.notifyDataSetChanged();
            }

        } else if (pageIndex > 1) {
            // A later page with no items adds nothing and shows a no-more-items toast; a page
            // index of 0 or below leaves the adapter untouched.
            if (list != null && list.size() > 0) {
                categoryAdapter.addData(list);
                categoryAdapter.notifyItemRangeInserted(categoryAdapter.getData().size() - list.size(), list.size());
            } else {
                fragment.showToastMsg("没有更多啦");
            }
        }

        if (categoryAdapter != null && categoryAdapter.getData().size() > 0) {


            // The listener is set again after every update and reads the adapter's current data at
            // click time, so the position maps onto the list as it is then.
            categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
                    CategoryGoodsDetailsBean2 bean = categoryAdapter.getData().get(position);
                    // The detail URL is built from the stored ChinaId and the item id, and the id
                    // is also passed on its own.
                    intent.putExtra("url", String.format("http://www.shop.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), bean.getId()));
                    intent.putExtra("id", bean.getId());
                    fragment.getActivity().startActivity(intent);


                }
            });
        }
    }


    /*商品搜索接口*/
    private void post(Map<String, Object> map) {
        // Each call starts its own thread and its own OkHttpClient, and execute blocks that thread
        // until the server answers.
        new Thread(new Runnable() {
            public void run() {
                try {
                    int pageIndex = (int) map.get("page_index");
                    String search_key = (String) map.get("search_key");

                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("search_key", search_key);
                    // These read the shared fields when the thread runs, so a newer search that
                    // changes them first also changes this request.
                    builder.add("price_type", "" + priceType);
                    builder.add("sell_type", "" + sellType);
                    builder.add("action", "commodity_category_goods");
                    builder.add("user_id", "" + SPUtil.getShareString("userId"));
                    builder.add("page_index", "" + pageIndex);
                    builder.add("latitude", String.valueOf(SPUtil.getShareFloat(SPUtil.Latitude)));
                    builder.add("longitude", String.valueOf(SPUtil.getShareFloat(SPUtil.Longitude)));

                    FormBody body = builder.build();
                    Request request = new Request.Builder().url("http://www.shop.example/marketApp/commodity").post(body).build();
                    OkHttpClient mOkHttpClient = new OkHttpClient();

                    Response response = mOkHttpClient.newCall(request).execute();
                    ResponseBody body1 = response.body();
                    Message msg = new Message();
                    if (body1 != null) {
                        String string = body1.string();
                        System.out.println("服务器响应为: " + string);
                        // Only a body that StringUtil.isJson accepts is sent as what 1; anything
                        // else, a missing body, or any exception in the try ends as what 0.
                        if (StringUtil.isJson(string)) {
                            msg.what = 1;
                            msg.obj = string;
                        } else {
                            msg.what = 0;
                        }
                    } else {
                        msg.what = 0;
                    }
                    searchHandler.sendMessage(msg);
                } catch (Exception e) {
                    searchHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }


}

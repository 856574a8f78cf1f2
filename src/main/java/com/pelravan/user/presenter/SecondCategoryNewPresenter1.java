/*
 * Runs a goods-by-category screen inside a fragment. It lists markets, loads the category tree,
 * and pages through goods for the chosen market and category, with price or sales sorting, cart
 * clearing and checkout. The constructor starts the market and category requests together, and
 * either reply may come first. categorySearch does nothing while Constant.MarketId is empty, so
 * goods load once a market is set. The static Constant.MarketId and SPUtil.CategoryId, with type,
 * priceNo and soldNo, are shared with the nested handler. The handler turns category taps into new
 * page-1 searches.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.adapter.CategoryCartAdapter;
import com.pelravan.user.adapter.GroupAdapter;
import com.pelravan.user.adapter.MarketListAdapter;
import com.pelravan.user.app.Constant;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.MarketListBean;
import com.pelravan.user.fragment.SecondCategoryNewFragment;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.model.CategoryBean;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.model.ClassificationBean;
import com.pelravan.user.model.SecCategoryBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads views and state straight from the fragment's fields, so it must be built after those views
 * exist.
 */
public class SecondCategoryNewPresenter1 {

    //1 = top-level category, 2 = sub-category
    public int type = 1;

    /**
     * Price sort state from the shared sort helper; 0 means no price sort. It is sent as
     * price_type only while soldNo is 0.
     */
    private int priceNo = 0;

    /**
     * Sales sort state, the twin of priceNo; it is sent as sell_type only while priceNo is 0.
     */
    private int soldNo = 0;

    /**
     * Created in getCla and handed to GroupAdapter, which reports category taps through it.
     */
    private mHandler mHandler;
    private SecondCategoryNewFragment fragment;

    private GroupAdapter groupAdapter;

    /**
     * Category tree, null until the getCla reply. The market reply checks it to tell whether
     * categories arrived first.
     */
    public List<CategoryBean> data;

    /**
     * The same list instance is handed to the adapter, so replies clear and refill it in place
     * rather than replacing it.
     */
    private List<MarketListBean> marketBeans;

    private LinearLayoutManager marketLayoutManager;

    private MarketListAdapter marketListAdapter;

    private CategoryAdapter categoryAdapter;
    private CategoryCartAdapter categoryCartAdapter;

    /**
     * Last page shown. Load-more asks for pageIndex + 1, and only an accepted successful reply
     * moves it.
     */
    public int pageIndex;

    //filter values of the latest search request
    int lastType, lastPriceType, lastSellType;


    /**
     * initListener runs first because it only wires views. getMarket and getCla both send
     * asynchronous requests and return at once.
     */
    public SecondCategoryNewPresenter1(SecondCategoryNewFragment fragment) {
        this.fragment = fragment;
        initListener();
        getMarket();
        getCla();
    }


    public void getMarket() {
        marketBeans = new ArrayList<>();
        marketListAdapter = new MarketListAdapter(R.layout.market_item, marketBeans);
        marketLayoutManager = new LinearLayoutManager(fragment.getActivity());
        marketLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragment.rv_market_list.setLayoutManager(marketLayoutManager);
        fragment.rv_market_list.setAdapter(marketListAdapter);
        Map<String, Object> params = new HashMap<>();
        params.put("action", "get_MarketList");
        String chinaId = SPUtil.getShareString(SPUtil.ChinaId);
        // When no area id is saved, a fixed default id is sent.
        params.put("china_id", TextUtils.isEmpty(chinaId) ? "330302" : chinaId);
        params.put("latitude", SPUtil.getShareFloat(SPUtil.Latitude));
        params.put("longitude", SPUtil.getShareFloat(SPUtil.Longitude));
        CommonSubscriber<HttpResponse<List<MarketListBean>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<MarketListBean>>>() {
            @Override
            public void onNext(HttpResponse<List<MarketListBean>> body) {
                // Replies with any other code are ignored, leaving the list empty and no click
                // listener set.
                if (body.getCode() == 1) {
                    List<MarketListBean> listBeans = body.getData();
                    marketBeans.clear();
                    marketBeans.addAll(listBeans);

                    boolean hasData = false;

                    // Marks the saved market as selected and scrolls to it. The loop does not
                    // stop, so every entry with that id is marked.
                    for (int i = 0; i < marketBeans.size(); i++) {
                        MarketListBean bean = marketBeans.get(i);
                        if (TextUtils.equals(bean.getId(), Constant.MarketId)) {
                            bean.setSelect(true);
                            Constant.MarketId = bean.getId();
                            marketLayoutManager.scrollToPosition(i);
                            hasData = true;
                        }
                    }

                    //no market matches the saved one: select the first
                    if (!hasData && marketBeans != null && marketBeans.size() != 0) {
                        Constant.MarketId = listBeans.get(0).getId();
                        marketBeans.get(0).setSelect(true);
                    }

                    marketListAdapter.notifyDataSetChanged();
                    if (data != null) getCategory();//分类先到时,此时才有菜场可查商品
                    // The listener is set again on each successful reply, replacing the earlier
                    // one.
                    marketListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Selects the tapped market, unmarks the others, stores its id as
                            // Constant.MarketId and reloads page 1 of goods for it.
                            MarketListBean bean = marketBeans.get(position);
                            bean.setSelect(true);
                            for (MarketListBean bean1 : marketBeans) {
                                if (bean1.getId() != bean.getId()) {
                                    bean1.setSelect(false);
                                }
                            }
                            Constant.MarketId = bean.getId();
                            marketListAdapter.notifyDataSetChanged();
                            getCategory();
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {

            }
        });

        RetrofitMethod.getInstance().getMarketList(subscriber, params);
    }


    public void initListener() {
        fragment.shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onLoading() {
                // Load-more keeps the current type and sort and asks for the next page.
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);

                // At most one sort key is sent. When both states are zero, neither is sent and
                // categorySearch records 1 for both. Example: priceNo 2 with soldNo 0 sends
                // price_type 2.
                if (priceNo == 0 && soldNo != 0) {
                    params.put("sell_type", soldNo);
                } else if (priceNo != 0 && soldNo == 0) {
                    params.put("price_type", priceNo);
                }
                // Example: after page 3 is shown this asks for page 4.
                params.put("page_index", pageIndex + 1);
                categorySearch(params);
            }


            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }
        });
        fragment.price_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(true);
            }
        });
        fragment.sold_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(false);
            }
        });
    }

    /**
     * Page 1 of the goods with the current type and sort.
     */
    private void refresh() {
        // Same filters as load-more, but it restarts at page 1 so the list is replaced rather than
        // extended.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        if (priceNo == 0 && soldNo != 0) {
            params.put("sell_type", soldNo);
        } else if (priceNo != 0 && soldNo == 0) {
            params.put("price_type", priceNo);
        }
        params.put("page_index", 1);
        categorySearch(params);
    }

    //sorts as SecondCategoryNewActivity's headers do, then reloads page 1
    private void sort(boolean byPrice) {
        int[] sortNo = SecondCategoryNewPresenter.sort(fragment.getActivity(), fragment.price, fragment.sold, byPrice, priceNo, soldNo);
        // Index 0 of the returned pair is the new price state and index 1 the new sales state.
        // Both are stored before refresh reads them.
        priceNo = sortNo[0];
        soldNo = sortNo[1];
        refresh();
    }


    public void categorySearch(Map<String, Object> map) {
        // Without a market no request is sent. Calls made before the market reply therefore do
        // nothing.
        if (TextUtils.isEmpty(Constant.MarketId)) {
            return;
        }
        // This local type shadows the field; it holds the type of this request only.
        int priceType, sellType, type;

        map.put("marketid", Constant.MarketId);
        fragment.showLoading();
        // Every caller puts an int here. Captured as final, it lets the reply know which page it
        // answers.
        final int pageIndex = (int) map.get("page_index");

        // A missing sort key defaults to 1 only for the staleness record; nothing is added to the
        // map.
        if (map.get("price_type") == null) {
            priceType = 1;
        } else {
            priceType = (int) map.get("price_type");
        }

        if (map.get("sell_type") == null) {
            sellType = 1;
        } else {
            sellType = (int) map.get("sell_type");
        }

        if (map.get("type") == null) {
            type = 1;
        } else {
            type = (int) map.get("type");
        }
        // Records this request's filters. A later request overwrites them before an earlier reply
        // returns.
        lastType = type;
        lastPriceType = priceType;
        lastSellType = sellType;

        map.put("china_id", SPUtil.getShareString(SPUtil.ChinaId));
        map.put("latitude", SPUtil.getShareFloat(SPUtil.Latitude));
        map.put("longitude", SPUtil.getShareFloat(SPUtil.Longitude));
        map.put("user_id", SPUtil.getShareString("userId"));
        map.put("action", "commodity_category_goods");
        // category_id always comes from SPUtil.CategoryId, replacing any caller value. The handler
        // sets that field to the same id before calling.
        map.put("category_id", SPUtil.CategoryId);
        CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber = new CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>>(new SubscriberListener<HttpResponse<List<CategoryGoodsDetailsBean2>>>() {
            @Override
            public void onNext(HttpResponse<List<CategoryGoodsDetailsBean2>> result) {
                // Loading and both swipe indicators close on every reply, before any check.
                fragment.dismissLoading();
                fragment.shSwipeRefreshLayout.finishLoadmore();
                fragment.shSwipeRefreshLayout.finishRefresh();
                // This empty-result branch runs before the code and staleness checks.
                if (result.getData() == null || result.getData().size() == 0) {
                    if (pageIndex == 1) {
                        fragment.il_empty_data.setVisibility(View.VISIBLE);
                        // Page 1 with no goods shows the empty view and installs a fresh adapter
                        // over the empty result. Later page-1 replies then take the setData path.
                        categoryAdapter = new CategoryAdapter(result.getData(), fragment.mHandler);
                        fragment.mRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                        fragment.mRecyclerView.setAdapter(categoryAdapter);
                    } else {
                        // A later page with no goods keeps the list and only shows a toast.
                        fragment.showToastMsg("\u6ca1\u6709\u66f4\u591a\u5566");
                        fragment.il_empty_data.setVisibility(View.GONE);
                    }
                } else {
                    fragment.il_empty_data.setVisibility(View.GONE);
                    if (result.getCode() == 1) {
                        //filters changed by a newer request since this one was sent: its reply is the one to show
                        if (lastPriceType != priceType || lastSellType != sellType || lastType != type) {
                            // Example: a price sort sends price_type 2, then a sales sort sends
                            // sell_type 2, so lastPriceType becomes 1. The price reply then has 2
                            // versus 1 and is dropped.
                            return;
                        }
                        // Stored only here, so a failed or dropped load leaves pageIndex as it was
                        // and the same page is asked for again.
                        SecondCategoryNewPresenter1.this.pageIndex = pageIndex;
                        if (pageIndex == 1) {
                            // The first non-empty page 1 builds the adapter and its layout
                            // manager; later page-1 replies swap the data in.
                            if (categoryAdapter == null) {
                                if (result.getData() != null && result.getData().size() > 0) {
                                    for (int i = 0; i < result.getData().size(); i++) {
                                        Log.i("----------", result.getData().get(i).getCommodity_name());
                                    }
                                    categoryAdapter = new CategoryAdapter(result.getData(), fragment.mHandler);
                                    fragment.mRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                                    fragment.mRecyclerView.setAdapter(categoryAdapter);
                                }
                            } else {
                                if (result.getData() != null && result.getData().size() != 0) {
                                    categoryAdapter.setData(result.getData());
                                } else {
                                    categoryAdapter.clear();
                                }
                                categoryAdapter.notifyDataSetChanged();
                            }
                        } else if (pageIndex > 1) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                categoryAdapter.addData(result.getData());
                                // The start of the inserted range is the new size minus the added
                                // count. Example: 20 shown plus 10 loaded gives size 30, so the
                                // range starts at 20 with a count of 10.
                                categoryAdapter.notifyItemRangeInserted(categoryAdapter.getData().size() - result.getData().size(), result.getData().size());
                            } else {
                                fragment.showToastMsg("\u6ca1\u6709\u66f4\u591a\u5566");

                            }
                        }
                        // The listener is set again after each reply. It opens the detail screen
                        // with a page address built from the saved area id and the goods id, plus
                        // the id as an extra.
                        if (categoryAdapter != null && categoryAdapter.getData().size() > 0) {
                            categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
                                    CategoryGoodsDetailsBean2 goodsDetailsBean2 = categoryAdapter.getData().get(position);
                                    intent.putExtra("url", String.format("http://www.shop.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), goodsDetailsBean2.getId()));
                                    intent.putExtra("id", goodsDetailsBean2.getId());
                                    fragment.startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                // On failure only the indicators close; the list and pageIndex stay as they were.
                fragment.dismissLoading();
                fragment.shSwipeRefreshLayout.finishLoadmore();
                fragment.shSwipeRefreshLayout.finishRefresh();
            }
        });

        RetrofitMethod.getInstance().categorySearch(subscriber, map);
    }


    public void deleteAll() {
        // categoryCartAdapter is set only through the getCartList callback; until then, clearing
        // shows a toast and sends nothing.
        if (categoryCartAdapter == null) {
            fragment.showToastMsg("\u60a8\u7684\u8d2d\u7269\u8f66\u662f\u7a7a\u7684");
            return;
        }

        if (categoryCartAdapter.getmData().size() == 0) {
            fragment.showToastMsg("\u60a8\u7684\u8d2d\u7269\u8f66\u662f\u7a7a\u7684");
        }

        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onNext(HttpResponse<String> result) {
                if (result.getCode() == 1) {
                    // On success the panel is reset: pay is relabelled and disabled, rows are
                    // cleared, the total and count texts are reset and the badge is hidden.
                    fragment.pay.setText("\u65e0\u5546\u54c1");
                    fragment.pay.setClickable(false);
                    categoryCartAdapter.clear();
                    categoryCartAdapter.notifyDataSetChanged();
                    fragment.money.setText("\u603b\u8ba1: \u00a50.00");
                    fragment.number.setText("\u51710\u4ef6\u5546\u54c1");
                    fragment.goodsNumber.setVisibility(View.GONE);
                } else {
                    if (categoryCartAdapter == null) {
                        fragment.showToastMsg("\u60a8\u7684\u8d2d\u7269\u8f66\u662f\u7a7a\u7684");
                    } else {
                        if (categoryCartAdapter.getmData().size() == 0) {
                            fragment.showToastMsg("\u60a8\u7684\u8d2d\u7269\u8f66\u662f\u7a7a\u7684");
                        } else {
                            Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                Toast.makeText(fragment.getActivity(), "\u5931\u8d25,\u8bf7\u91cd\u65b0\u64cd\u4f5c", Toast.LENGTH_SHORT).show();
            }
        });
        StringBuilder builder = new StringBuilder();
        //comma-separated cart ids
        for (int i = 0; i < categoryCartAdapter.getmData().size(); i++) {
            CartBean cartBean = categoryCartAdapter.getmData().get(i);
            builder.append(cartBean.getId());
            if (i < categoryCartAdapter.getmData().size() - 1) {
                builder.append(",");
            }
        }
        RetrofitMethod.getInstance().deleteCart(subscriber, builder.toString());
    }

    //fills the cart panel as SecondCategoryNewActivity's does, and keeps its adapter for deleteAll
    public void getCartList() {
        // The callback keeps the adapter the shared helper builds, which deleteAll and pay then
        // use.
        SecondCategoryNewPresenter.getCartList(fragment.cartRecyclerView, fragment.money, fragment.number, fragment.pay, fragment.goodsNumber, fragment.mHandler, adapter -> categoryCartAdapter = adapter);
    }

    //checks the panel's cart out as SecondCategoryNewActivity's does
    public void pay() {
        // The cast needs the fragment's activity to be a BaseActivity.
        SecondCategoryNewPresenter.pay((BaseActivity) fragment.getActivity(), categoryCartAdapter);
    }


    public void getCla() {
        // Created before the request, so the handler exists by the time GroupAdapter is built.
        mHandler = new mHandler(fragment);
        final Map<String, Object> params = new HashMap<>();
        params.put("action", "commodity_category");
        CommonSubscriber<HttpResponse<ClassificationBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<ClassificationBean>>() {
            @Override
            public void onNext(HttpResponse<ClassificationBean> result) {
                if (result.getCode() == 1) {
                    ClassificationBean body = result.getData();
                    if (body == null) return;
                    data = body.getCategory();
                    // Adds a whole-category entry to each group before any adapter sees the list.
                    data = addWholeCategoryEntries(data);
                    if (data == null) return;
                    // GroupAdapter is built once, opened at the index of the saved category. An
                    // empty tree leaves it null.
                    if (groupAdapter == null) {
                        if (data.size() > 0) {
                            groupAdapter = new GroupAdapter(data, mHandler, getNumber());
                        }
                    }
                    fragment.groupRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                    fragment.groupRecycler.setAdapter(groupAdapter);
                    // Only sets the checked flag on the saved category; the index it returns is
                    // not used.
                    getNumber();
                    // Sends nothing while no market is set; the market reply then calls
                    // getCategory itself.
                    getCategory();
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
            }
        });
        RetrofitMethod.getInstance().getCla(subscriber, params);
    }

    /**
     * Prepends to each category's sub-categories an entry that stands for the whole category.
     */
    private List<CategoryBean> addWholeCategoryEntries(List<CategoryBean> data) {
        if (data == null) return null;
        for (int i = 0; i < data.size(); i++) {
            SecCategoryBean bean = new SecCategoryBean();
            bean.setCategory_name("\u5168\u90e8\u5546\u54c1");
            bean.setId(data.get(i).getId());
            bean.setChecked_flag(0);
            data.get(i).getSec_categorys().add(0, bean);
        }
        return data;
    }

    /**
     * Returns the index of the category whose id matches SPUtil.CategoryId and sets its checked
     * flag, stopping at the first match. It returns 0 when none matches. data must already be
     * loaded.
     */
    public int getNumber() {
        int number = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == SPUtil.CategoryId) {
                data.get(i).setChecked_flag(1);
                number = i;
                break;
            }
        }
        return number;
    }

    /**
     * Asks for page 1 with the current type but no sort keys, so categorySearch records 1 for
     * both.
     */
    public void getCategory() {
        final Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page_index", 1);
        categorySearch(map);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. It reads the presenter
     * through the fragment's secondCategoryNewPresenter field.
     */
    static class mHandler extends Handler {
        private WeakReference<SecondCategoryNewFragment> fragmentWeakReference;

        private mHandler(SecondCategoryNewFragment fragment) {
            fragmentWeakReference = new WeakReference<SecondCategoryNewFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
                final SecondCategoryNewFragment fragment = fragmentWeakReference.get();
                // Taps arriving while the activity is finishing are skipped.
                if (fragment.getActivity() != null && fragment.getActivity().isFinishing()) return;
                final List<CategoryBean> data = fragment.secondCategoryNewPresenter.data;
                // Taps before the category tree loads are ignored, since the indexes in the
                // message could not be resolved.
                if (data == null || data.size() == 0) {
                    return;
                }
                // what 0 is a top-level tap with arg1 as the group index. what 1 is a sub-category
                // tap with arg1 as the group and arg2 as the row within its sub-categories.
                switch (msg.what) {
                    //top-level category selected
                    case 0:
                        fragment.secondCategoryNewPresenter.type = 1;
                        // categorySearch sends this id as category_id, so it must be set before
                        // the search below.
                        SPUtil.CategoryId = data.get(msg.arg1).getId();
                        final Map<String, Object> secondMap = new HashMap<>();
                        secondMap.put("type", fragment.secondCategoryNewPresenter.type);

                        // Carries the current sort into the new category with the same one-key
                        // rule as load-more.
                        if (fragment.secondCategoryNewPresenter.priceNo == 0 && fragment.secondCategoryNewPresenter.soldNo != 0) {
                            secondMap.put("sell_type", fragment.secondCategoryNewPresenter.soldNo);
                        } else if (fragment.secondCategoryNewPresenter.priceNo != 0 && fragment.secondCategoryNewPresenter.soldNo == 0) {
                            secondMap.put("price_type", fragment.secondCategoryNewPresenter.priceNo);
                        }
                        secondMap.put("page_index", 1);
                        fragment.secondCategoryNewPresenter.categorySearch(secondMap);
                        fragment.setTitle(true, data.get(msg.arg1).getCategory_name());
                        break;

                    //sub-category selected; arg2 == 0 is the whole-category entry
                    case 1:
                        final Map<String, Object> threeMap = new HashMap<>();
                        // Row 0 is the entry added by addWholeCategoryEntries. Example: arg1 2
                        // with arg2 0 searches group 2's own id with type 1, and arg2 3 searches
                        // its third real sub-category with type 2.
                        if (msg.arg2 > 0) {
                            fragment.secondCategoryNewPresenter.type = 2;
                            threeMap.put("category_id", data.get(msg.arg1).getSec_categorys().get(msg.arg2).getId());
                            SPUtil.CategoryId = data.get(msg.arg1).getSec_categorys().get(msg.arg2).getId();
                            fragment.setTitle(true, data.get(msg.arg1).getCategory_name() + "-" + data.get(msg.arg1).getSec_categorys().get(msg.arg2).getCategory_name());
                        } else {
                            fragment.secondCategoryNewPresenter.type = 1;
                            threeMap.put("category_id", data.get(msg.arg1).getId());
                            SPUtil.CategoryId = data.get(msg.arg1).getId();
                            fragment.setTitle(true, data.get(msg.arg1).getCategory_name());
                        }
                        // type is set only after the branch above has decided it.
                        threeMap.put("type", fragment.secondCategoryNewPresenter.type);
                        if (fragment.secondCategoryNewPresenter.priceNo == 0 && fragment.secondCategoryNewPresenter.soldNo != 0) {
                            threeMap.put("sell_type", fragment.secondCategoryNewPresenter.soldNo);
                        } else if (fragment.secondCategoryNewPresenter.priceNo != 0 && fragment.secondCategoryNewPresenter.soldNo == 0) {
                            threeMap.put("price_type", fragment.secondCategoryNewPresenter.priceNo);
                        }
                        threeMap.put("page_index", 1);
                        fragment.secondCategoryNewPresenter.categorySearch(threeMap);
                        break;
                    default:
                        break;
                }
        }
    }
}

package com.pelravan.user.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.activity.ConfirmOrderActivity;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.SecondCategoryNewActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.adapter.CategoryCartAdapter;
import com.pelravan.user.adapter.GroupAdapter;
import com.pelravan.user.app.Constant;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.PreorderBean;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.model.CategoryBean;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.model.ClassificationBean;
import com.pelravan.user.model.SecCategoryBean;
import com.pelravan.user.model.param.CartParam;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.OkHttpManager;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.StringUtil;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Presenter of the one-category screen. The category's sub-categories fill the left column and
 * its goods the right one (sortable by price or sales, paged); the slide-up cart lists the whole
 * cart, empties it, and checks it out. It does for the activity what SecondCategoryNewPresenter1
 * does for the category tab, without the market chooser: goods come from the market last chosen
 * in that tab.
 */
public class SecondCategoryNewPresenter {

    private SecondCategoryNewActivity activity;

    private GroupAdapter groupAdapter;
    private CategoryAdapter categoryAdapter;
    private CategoryCartAdapter categoryCartAdapter;

    /**
     * The activity's category with its sub-categories, the whole-category entry first.
     */
    private CategoryBean group;
    private GroupHandler groupHandler;

    //1 = the whole category, 2 = one sub-category
    private int type = 1;
    private int categoryId;

    //0 = not sorted, 1 and 2 = the two directions (see sort); only one of the two is set
    private int priceNo = 0;
    private int soldNo = 0;

    /**
     * Last page shown; load-more asks for the next one.
     */
    private int pageIndex;

    /**
     * Counts goods requests, so that a reply overtaken by a newer request (another sort or
     * sub-category) is dropped.
     */
    private int searchSerial;

    public SecondCategoryNewPresenter(SecondCategoryNewActivity activity) {
        this.activity = activity;
        this.categoryId = activity.category_id;
        groupHandler = new GroupHandler(this);
        initListener();
        getGroup();
        categorySearch(1);
    }

    private void initListener() {
        activity.shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                categorySearch(1);
            }

            @Override
            public void onLoading() {
                categorySearch(pageIndex + 1);
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {
            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {
            }
        });
        activity.price_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(true);
            }
        });
        activity.sold_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(false);
            }
        });
    }

    private void sort(boolean byPrice) {
        int[] sortNo = sort(activity, activity.price, activity.sold, byPrice, priceNo, soldNo);
        priceNo = sortNo[0];
        soldNo = sortNo[1];
        categorySearch(1);
    }

    /**
     * A tap on the price or sales header of any screen built on activity_second_new_category (this
     * activity and SecondCategoryNewPresenter1's category tab): the first tap sends 1 (price low to
     * high, or sales high to low), each further tap switches the direction; choosing one clears
     * the other. Shows the new sort on the headers and returns it as {priceNo, soldNo}.
     */
    public static int[] sort(Context context, TextView price, TextView sold, boolean byPrice, int priceNo, int soldNo) {
        Drawable upDrawable = ContextCompat.getDrawable(context, R.drawable.up_arrow_icon);
        Drawable downDrawable = ContextCompat.getDrawable(context, R.drawable.down_arrow_icon);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        if (byPrice) {
            priceNo = priceNo == 1 ? 2 : 1;
            soldNo = 0;
        } else {
            soldNo = soldNo == 1 ? 2 : 1;
            priceNo = 0;
        }
        price.setTextColor(ContextCompat.getColor(context, priceNo == 0 ? R.color.text_black_51 : R.color.app_green));
        price.setCompoundDrawables(null, null, priceNo == 0 ? null : (priceNo == 1 ? upDrawable : downDrawable), null);
        sold.setTextColor(ContextCompat.getColor(context, soldNo == 0 ? R.color.text_black_51 : R.color.app_green));
        sold.setCompoundDrawables(null, null, soldNo == 0 ? null : (soldNo == 1 ? upDrawable : downDrawable), null);
        return new int[] {priceNo, soldNo};
    }

    /**
     * Finds the activity's category in the category tree and shows it, expanded, in the left
     * column.
     */
    private void getGroup() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "commodity_category");
        CommonSubscriber<HttpResponse<ClassificationBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<ClassificationBean>>() {
            @Override
            public void onNext(HttpResponse<ClassificationBean> result) {
                if (result.getCode() != 1 || result.getData() == null || result.getData().getCategory() == null) {
                    return;
                }
                for (CategoryBean categoryBean : result.getData().getCategory()) {
                    if (categoryBean.getId() == activity.category_id) {
                        group = categoryBean;
                        break;
                    }
                }
                if (group == null) {
                    return;
                }
                List<SecCategoryBean> secCategorys = new ArrayList<>();
                SecCategoryBean all = new SecCategoryBean();
                all.setCategory_name("全部商品");
                all.setId(group.getId());
                all.setChecked_flag(0);
                secCategorys.add(all);
                if (group.getSec_categorys() != null) {
                    secCategorys.addAll(group.getSec_categorys());
                }
                group.setSec_categorys(secCategorys);
                List<CategoryBean> groups = new ArrayList<>();
                groups.add(group);
                groupAdapter = new GroupAdapter(groups, groupHandler, 0);
                activity.groupRecycler.setLayoutManager(new LinearLayoutManager(activity));
                activity.groupRecycler.setAdapter(groupAdapter);
            }

            @Override
            public void onError(String msg, int code) {
            }
        });
        RetrofitMethod.getInstance().getCla(subscriber, map);
    }

    /**
     * A choice in the left column: what 0 is the category header, what 1 a row under it (arg2 0
     * being the whole-category entry).
     */
    private void onGroupSelected(int what, int childIndex) {
        if (group == null) {
            return;
        }
        if (what == 1 && childIndex > 0) {
            SecCategoryBean secCategoryBean = group.getSec_categorys().get(childIndex);
            type = 2;
            categoryId = secCategoryBean.getId();
            activity.setTitle(true, group.getCategory_name() + "-" + secCategoryBean.getCategory_name());
        } else {
            type = 1;
            categoryId = group.getId();
            activity.setTitle(true, group.getCategory_name());
        }
        categorySearch(1);
    }

    private void categorySearch(final int page) {
        final int serial = ++searchSerial;
        Map<String, Object> map = new HashMap<>();
        map.put("action", "commodity_category_goods");
        map.put("type", type);
        map.put("category_id", categoryId);
        map.put("page_index", page);
        if (priceNo != 0) {
            map.put("price_type", priceNo);
        } else if (soldNo != 0) {
            map.put("sell_type", soldNo);
        }
        if (!TextUtils.isEmpty(Constant.MarketId)) {
            map.put("marketid", Constant.MarketId);
        }
        map.put("china_id", SPUtil.getShareString(SPUtil.ChinaId));
        map.put("latitude", SPUtil.getShareFloat(SPUtil.Latitude));
        map.put("longitude", SPUtil.getShareFloat(SPUtil.Longitude));
        map.put("user_id", SPUtil.getShareString("userId"));
        activity.showLoading();
        CommonSubscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CategoryGoodsDetailsBean2>>>() {
            @Override
            public void onNext(HttpResponse<List<CategoryGoodsDetailsBean2>> result) {
                activity.dismissLoading();
                activity.shSwipeRefreshLayout.finishRefresh();
                activity.shSwipeRefreshLayout.finishLoadmore();
                if (serial != searchSerial || result.getCode() != 1) {
                    return;
                }
                List<CategoryGoodsDetailsBean2> goods = result.getData() == null ? new ArrayList<CategoryGoodsDetailsBean2>() : result.getData();
                if (page == 1) {
                    pageIndex = 1;
                    if (categoryAdapter == null) {
                        categoryAdapter = new CategoryAdapter(goods, activity.mHandler);
                        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                CategoryGoodsDetailsBean2 goodsDetailsBean2 = categoryAdapter.getData().get(position);
                                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                                intent.putExtra("url", String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), goodsDetailsBean2.getId()));
                                intent.putExtra("id", goodsDetailsBean2.getId());
                                activity.startActivity(intent);
                            }
                        });
                        activity.mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        activity.mRecyclerView.setAdapter(categoryAdapter);
                    } else {
                        categoryAdapter.setData(goods);
                        categoryAdapter.notifyDataSetChanged();
                    }
                    if (goods.size() == 0) {
                        activity.showToastMsg("暂时还没有商品哦");
                    }
                } else if (goods.size() > 0) {
                    pageIndex = page;
                    categoryAdapter.addData(goods);
                    categoryAdapter.notifyItemRangeInserted(categoryAdapter.getData().size() - goods.size(), goods.size());
                } else {
                    activity.showToastMsg("没有更多啦");
                }
            }

            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
                activity.shSwipeRefreshLayout.finishRefresh();
                activity.shSwipeRefreshLayout.finishLoadmore();
            }
        });
        RetrofitMethod.getInstance().categorySearch(subscriber, map);
    }

    /**
     * Loads the user's cart into the slide-up panel and the bottom bar. Without a login the cart
     * shows empty.
     */
    public void getCartList() {
        getCartList(activity.cartRecyclerView, activity.money, activity.number, activity.pay, activity.goodsNumber, activity.mHandler, new CartShown() {
            @Override
            public void onCartShown(CategoryCartAdapter adapter) {
                categoryCartAdapter = adapter;
            }
        });
    }

    /**
     * Receives the cart adapter a panel shows after getCartList.
     */
    public interface CartShown {
        void onCartShown(CategoryCartAdapter adapter);
    }

    /**
     * Fills the slide-up cart of any screen built on activity_second_new_category (this activity
     * and SecondCategoryNewPresenter1's category tab) with the user's cart; without a login it shows
     * empty. The adapter that now shows the cart goes to shown.
     */
    public static void getCartList(final RecyclerView cartRecyclerView, final TextView money, final TextView number,
                                   final TextView pay, final TextView goodsNumber, final Handler handler, final CartShown shown) {
        String userId = SPUtil.getShareString("userId");
        if (TextUtils.isEmpty(userId)) {
            shown.onCartShown(showCart(cartRecyclerView, money, number, pay, goodsNumber, handler, null));
            return;
        }
        CommonSubscriber<HttpResponse<CartListBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<CartListBean>>() {
            @Override
            public void onNext(HttpResponse<CartListBean> result) {
                shown.onCartShown(showCart(cartRecyclerView, money, number, pay, goodsNumber, handler, result.getCode() == 1 ? result.getData() : null));
            }

            @Override
            public void onError(String msg, int code) {
            }
        });
        RetrofitMethod.getInstance().cartList(subscriber, userId);
    }

    /**
     * A fresh cart adapter posts to the screen's handler after each change, which reloads the
     * cart; the bar shows the number of goods and their total.
     */
    private static CategoryCartAdapter showCart(RecyclerView cartRecyclerView, TextView money, TextView number,
                                                TextView pay, TextView goodsNumber, Handler handler, CartListBean cartListBean) {
        CategoryCartAdapter categoryCartAdapter = new CategoryCartAdapter(cartListBean, handler);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(cartRecyclerView.getContext()));
        cartRecyclerView.setAdapter(categoryCartAdapter);
        List<CartBean> cartBeans = categoryCartAdapter.getmData();
        double total = 0;
        for (CartBean cartBean : cartBeans) {
            total += cartBean.getCommodity_price() * cartBean.getCommodity_sum();
        }
        money.setText("总计: ¥" + StringUtil.doubleToTwo(total));
        number.setText("共" + cartBeans.size() + "件商品");
        if (cartBeans.size() == 0) {
            pay.setText("无商品");
            pay.setClickable(false);
            goodsNumber.setVisibility(View.GONE);
        } else {
            pay.setText("去结算");
            pay.setClickable(true);
            goodsNumber.setText(String.valueOf(cartBeans.size()));
            goodsNumber.setVisibility(View.VISIBLE);
        }
        return categoryCartAdapter;
    }

    /**
     * Deletes every row of the cart in one request and then shows the cart empty.
     */
    public void deleteAll() {
        if (categoryCartAdapter == null || categoryCartAdapter.getmData().size() == 0) {
            activity.showToastMsg("您的购物车是空的");
            return;
        }
        StringBuilder builder = new StringBuilder();
        //comma-separated cart ids
        List<CartBean> cartBeans = categoryCartAdapter.getmData();
        for (int i = 0; i < cartBeans.size(); i++) {
            builder.append(cartBeans.get(i).getId());
            if (i < cartBeans.size() - 1) {
                builder.append(",");
            }
        }
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onNext(HttpResponse<String> result) {
                activity.dismissLoading();
                if (result.getCode() == 1) {
                    categoryCartAdapter = showCart(activity.cartRecyclerView, activity.money, activity.number, activity.pay, activity.goodsNumber, activity.mHandler, null);
                } else {
                    activity.showToastMsg(result.getMessage());
                }
            }

            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
                activity.showToastMsg("失败,请重新操作");
            }
        });
        RetrofitMethod.getInstance().deleteCart(subscriber, builder.toString());
    }

    public void pay() {
        pay(activity, categoryCartAdapter);
    }

    /**
     * Checks out the whole cart that the slide-up panel of any screen built on
     * activity_second_new_category shows: the rows go to the server grouped by store, which
     * answers with a temporary order; that opens the order confirmation unless one of its stores
     * is closed. Goods of different markets cannot be ordered together.
     */
    public static void pay(final BaseActivity activity, CategoryCartAdapter categoryCartAdapter) {
        if (categoryCartAdapter == null || categoryCartAdapter.getmData().size() == 0) {
            activity.showToastMsg("您的购物车是空的");
            return;
        }
        List<CartBean> cartBeans = categoryCartAdapter.getmData();
        // The rows the server sends carry neither market nor store: both come from the shop each
        // row is listed under. Rows deleted in the panel since the cart was loaded are left out.
        String marketId = null;
        List<CartParam.StoreParam> stores = new ArrayList<>();
        for (CartListBean.CartShopBean shop : categoryCartAdapter.getData()) {
            List<CartParam.StoreParam.GoodsParam> goods = new ArrayList<>();
            for (CartBean cartBean : shop.getCommodity_list()) {
                if (cartBeans.contains(cartBean)) {
                    goods.add(new CartParam.StoreParam.GoodsParam(cartBean.getId(), cartBean.getCommodity_sum()));
                }
            }
            if (goods.isEmpty()) {
                continue;
            }
            if (marketId == null) {
                marketId = shop.getMarketid();
            } else if (!TextUtils.equals(marketId, shop.getMarketid())) {
                activity.showToastMsg("不同菜场不能同时下一单");
                return;
            }
            stores.add(new CartParam.StoreParam(shop.getStore_id(), goods));
        }
        CartParam cartParam = new CartParam(SPUtil.getShareString("userId"), stores);

        FormBody formBody = new FormBody.Builder()
                .add("action", "commodity_temporary_order")
                .add("temp_order_params", new Gson().toJson(cartParam))
                .build();
        Request request = new Request.Builder()
                .url("https://www.market.example/marketApp/commodity")
                .post(formBody)
                .build();
        activity.showLoading();
        OkHttpManager.getClient().getOkHttp().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answerOrder(activity, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    // A body that breaks off counts as no answer.
                } finally {
                    response.close();
                }
                answerOrder(activity, body);
            }
        });
    }

    /**
     * Hands the temporary order's JSON (null when the request failed) to the main thread.
     */
    private static void answerOrder(final BaseActivity activity, final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
                if (!activity.isFinishing()) {
                    showOrder(activity, json);
                }
            }
        });
    }

    private static void showOrder(BaseActivity activity, String json) {
        if (!StringUtil.isJson(json)) {
            activity.showToastMsg("网络繁忙");
            return;
        }
        PreorderBean preorderBean = new Gson().fromJson(json, PreorderBean.class);
        if (preorderBean.getCode() != 1 || preorderBean.getData() == null
                || preorderBean.getSets() == null || preorderBean.getSets().size() == 0) {
            activity.showToastMsg(preorderBean.getMessage());
            return;
        }
        for (PreorderBean.DataBean.OrderInfoBean.ChildrenOrderListBean childrenOrder : preorderBean.getData().getOrder_info().getChildren_order_list()) {
            if (childrenOrder.getStore_enabled() == 1) {
                activity.showToastMsg(childrenOrder.getStore_name() + " 店的商品无法购买,请核对后重新操作");
                return;
            }
        }
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("temp_order", preorderBean.getData());
        intent.putExtra("sets_order", (Serializable) preorderBean.getSets().get(0));
        activity.startActivity(intent);
    }

    /**
     * Receives the left column's choices. Holds the presenter weakly, so queued messages do not
     * keep a closed screen alive.
     */
    private static class GroupHandler extends Handler {
        private WeakReference<SecondCategoryNewPresenter> presenterWeakReference;

        GroupHandler(SecondCategoryNewPresenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            SecondCategoryNewPresenter presenter = presenterWeakReference.get();
            if (presenter != null && !presenter.activity.isFinishing()) {
                presenter.onGroupSelected(msg.what, msg.arg2);
            }
        }
    }
}

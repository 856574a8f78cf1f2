/*
 * Drives a shopping-cart screen: it loads the signed-in user's cart through RetrofitMethod and
 * flattens the per-shop reply into one adapter list of shop headers (type 1) and goods (type 2).
 * The selected count, total price and select-all flag live in static observables that every
 * instance and the static calculatePriceAndNumber share. Checkout groups checked goods by shop
 * position into JSON, posts it with OkHttp on a worker thread, and hands the reply to a Handler
 * that checks each store before opening ConfirmOrderActivity. Deletion calls the server, then
 * removes entries locally and renumbers the positions that checkout grouping depends on.
 */
package com.pelravan.user.viewmodel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.gson.Gson;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.activity.ConfirmOrderActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.adapter.CartAdapter;
import com.pelravan.user.app.MyApplication;
import com.pelravan.user.bean.PreorderBean;
import com.pelravan.user.common.ItemClick;
import com.pelravan.user.dialog.LoadDialog;
import com.pelravan.user.fragment.CartFragment;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.model.param.CartParam;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.MyToastUtil;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps per-instance state (edit mode, the last checkout verdict) beside static state shared by
 * all instances; the fragment's refresh layout, list and empty-data view must already exist, since
 * the constructor uses them at once.
 */
public class CartVM {
    // 购物车选中商品数量和总价等共享状态
    public static ObservableInt cartCheckedNumber = new ObservableInt(0);
    /**
     * Holds the total as text; account parses it with Double.valueOf, so it must stay numeric,
     * such as "0" or what StringUtil.toPrice returns.
     */
    public static ObservableField<String> cartPrice = new ObservableField<>("0");
    public static ObservableBoolean allChecked = new ObservableBoolean(false);
    public static ObservableBoolean haveData = new ObservableBoolean(false);
    public static CartAdapter cartAdapter;
    /**
     * Flipped by edit; switching it off recomputes the totals first.
     */
    public ObservableBoolean editMode = new ObservableBoolean(false);
    private CartFragment fragment;
    /**
     * Verdict of the latest preorder reply, written by isEnable and read by canBuy; shopName names
     * the store that made it false.
     */
    private boolean canBuy = true;
    String shopName;
    public CartVM( CartFragment cartFragment) {
        fragment = cartFragment;
        // Any shared observable found null is rebuilt so the set calls made by this instance do
        // not fail on null.
        if (cartPrice == null) {
            cartPrice = new ObservableField<>("0");
        }
        if (cartCheckedNumber == null) {
            cartCheckedNumber = new ObservableInt(0);
        }
        if (allChecked == null) {
            allChecked = new ObservableBoolean(false);
        }
        if (haveData == null) {
            haveData = new ObservableBoolean(false);
        }
        //设置刷新样式
        initRefreshLayout();
        //获取购物车列表
        getCartList();
    }
    private void initRefreshLayout() {
        // 关闭加载更多
        fragment.shSwipeRefreshLayout.setLoadmoreEnable(false);
        // 刷新监听
        fragment.shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole cart; paging is off, so onLoading and the
                // pull-state callbacks do nothing.
                getCartList();
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
            }
        });
    }

    // 购物车列表
    public void getCartList() {
        String id = SPUtil.getShareString("userId");
        // An empty stored id means no signed-in user; the refresh is finished before returning so
        // the layout does not keep showing its spinner.
        if (id.equals("")) {
            fragment.shSwipeRefreshLayout.finishRefresh();
            Toast.makeText(MyApplication.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        final CommonSubscriber<HttpResponse<CartListBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<CartListBean>>() {
            @Override
            public void onError(String msg, int code) {
                fragment.shSwipeRefreshLayout.finishRefresh();
                Toast.makeText(MyApplication.getInstance(), "获取购物车列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<CartListBean> cartListBeanHttpResponse) {
                fragment.shSwipeRefreshLayout.finishRefresh();
                // Only code 1 with a non-empty shop list fills the list; any other reply shows the
                // empty-data view and passes null, which clears the adapter and resets the totals.
                if(cartListBeanHttpResponse.getCode() == 1){
                    if(cartListBeanHttpResponse.getData() != null  && cartListBeanHttpResponse.getData().getShopping_cart_list().size() > 0){
                        fragment.il_empty_data.setVisibility(View.GONE);
                        SetCartData((cartListBeanHttpResponse.getData().getShopping_cart_list()));
                    }else if((cartListBeanHttpResponse.getData() == null ) || (cartListBeanHttpResponse.getData().getShopping_cart_list().size() == 0)){
                        fragment.il_empty_data.setVisibility(View.VISIBLE);
                        SetCartData(null);
                    }
                }else{
                    fragment.il_empty_data.setVisibility(View.VISIBLE);
                    SetCartData(null);
                }
            }
        });
        RetrofitMethod.getInstance().cartList(subscriber,id);
    }

    private void SetCartData(final List<CartListBean.CartShopBean> dataShopList ) {
        // A failed clone leaves dataList null, which is then handled like an empty cart.
        List<CartBean> dataList = null;
        try {
            dataList = handleList(dataShopList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // 重置选中数量、总价和全选状态
        cartPrice.set("0");
        cartCheckedNumber.set(0);
        allChecked.set(false);

        // 添加购物车列表
        if (dataList != null && dataList.size() > 0) {
            // The adapter is static, so it outlives this view model. A later load replaces its
            // data when this list already shows it; a list of another MainActivity gets its own.
            if (cartAdapter == null || fragment.cartList.getAdapter() != cartAdapter) {
                cartAdapter = new CartAdapter(fragment.getActivity(), dataList, new ItemClick() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (cartAdapter.getItemViewType(position)) {
                            case 1:
                                break;
                            case 2:
                                break;
                        }
                    }
                });
                fragment.cartList.setAdapter(cartAdapter);
            } else {
                cartAdapter.setData(dataList);
                fragment.cartList.setAdapter(cartAdapter);
                cartAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty or failed load empties the existing adapter instead of dropping it, so
            // calculatePriceAndNumber then finds no entries.
            if (cartAdapter != null) {
                cartAdapter.clear();
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

    public void edit(View view) {
        // Totals are recomputed only when edit mode is being switched off, before the flag flips.
        if (editMode.get()) {
            calculatePriceAndNumber();
        }
        editMode.set(!editMode.get());
    }

    public void account(View view) {
        if (cartAdapter == null ||cartAdapter.getData() == null) {
            Toast.makeText(view.getContext(), "购物车为空", Toast.LENGTH_SHORT).show();
            return;
        }
      // cartPrice is the text total of checked goods; zero means nothing is selected, so no
      // checkout request is sent.
      if ( Double.valueOf(cartPrice.get()) <= 0 ) {
            Toast.makeText(view.getContext(), "您还未选择商品", Toast.LENGTH_SHORT).show();
        } else {
            String id = SPUtil.getShareString("userId");
            if (id.equals("")) {
                Toast.makeText(MyApplication.getInstance(),"请先登录",Toast.LENGTH_SHORT).show();
                return;
            }
            new LoadDialog(view.getContext());
            List<CartParam.StoreParam> storeParams = new ArrayList<>();
            // Entries of one shop are contiguous and share a position, so a change of position
            // opens a new store group; checked goods at positions 0, 0, 2 yield two StoreParam
            // entries, the first holding two goods. Headers (type 1) are skipped.
            int position = -1;
            //把数据拼装集合 发送到后台获取临时订单
            for (CartBean cartBean : cartAdapter.getData()) {
                if (cartBean.getChecked() && cartBean.getType() == 2) {
                    CartParam.StoreParam.GoodsParam param = new CartParam.StoreParam.GoodsParam(cartBean.getId(), cartBean.getCommodity_sum());
                    if (position == cartBean.getPosition()) {
                        storeParams.get(storeParams.size() - 1).getCommodity_list().add(param);
                        continue;
                    }
                    List<CartParam.StoreParam.GoodsParam> goodsParams = new ArrayList<>();
                    goodsParams.add(param);
                    storeParams.add(new CartParam.StoreParam(cartBean.getStore_id(), goodsParams));
                    position = cartBean.getPosition();
                }

            }
        // The payload carries the user id and the store groups; the reply comes back later through
        // preorderHandler.
        CartParam cartParam = new CartParam(SPUtil.getShareString("userId"),storeParams);
        Gson json = new Gson();
        String json_param = json.toJson(cartParam);
        post(json_param);

        }
    }

    /**
     * Built with the no-argument constructor, it runs on the looper of the thread that creates
     * this view model, so post's worker thread reports here; messages with what 0 are ignored.
     */
    Handler preorderHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                String jsonStr = (String) msg.obj;
                Gson gson = new Gson();
                PreorderBean preorderBean= gson.fromJson(jsonStr,PreorderBean.class);
                // isEnable must run first: it sets canBuy and shopName, which canBuy then reads.
                isEnable(preorderBean);
                canBuy(preorderBean);
            }
        }
    };

    /**
     * Opens the confirmation screen with the preorder data and the first entry of getSets, which
     * must exist and be Serializable; otherwise shows which store blocked the purchase.
     */
    private void canBuy(PreorderBean preorderBean) {
        if(canBuy){
            Intent intent = new Intent (fragment.getActivity(), ConfirmOrderActivity.class);
            intent.putExtra("temp_order", preorderBean.getData());
            intent.putExtra("sets_order", (Serializable) preorderBean.getSets().get(0));
            fragment.startActivity(intent);
        }else{
            Toast.makeText(fragment.getActivity(), shopName+" 店的商品无法购买,请核对后重新操作", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Scans child orders in order: a store_enabled of 1 sets canBuy false, records that store name
     * and stops; any other value sets canBuy true. Values 0, 1, 0 stop at the second with canBuy
     * false. An empty list keeps the previous verdict.
     */
    private void isEnable(PreorderBean preorderBean) {
        for (int i = 0; i < preorderBean.getData().getOrder_info().getChildren_order_list().size(); i++) {
            if(1 == preorderBean.getData().getOrder_info().getChildren_order_list().get(i).getStore_enabled() ){
                canBuy = false;
                shopName = preorderBean.getData().getOrder_info().getChildren_order_list().get(i).getStore_name();
                break;
            }else{
                canBuy = true;
            }
        }
    }

    // 提交选中商品到后台生成临时订单
    private void post(final String temp_order_params){

        // execute is a blocking call, so the request runs on a new thread and reports back only
        // through preorderHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FormBody.Builder fb = new FormBody.Builder();
                    fb.add("action","commodity_temporary_order");
                    fb.add("temp_order_params",temp_order_params);
                    FormBody fd = fb.build();
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url("https://www.market.example/marketApp/commodity")
                            .post(fd)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    ResponseBody body = response.body();
                    Message message = new Message();

                    // Only a body that StringUtil.isJson accepts goes on with what 1; a missing or
                    // non-JSON body sends what 0, which the handler ignores. An exception sends no
                    // message at all.
                    if(body != null){
                        String str = body.string();
                        System.out.println("服务器响应为: "+str);
                        if(StringUtil.isJson(str)){
                            message.what = 1;
                            message.obj = str;
                        }else{
                            message.what = 0;

                        }
                    }else{
                        message.what = 0;
                    }
                    preorderHandler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }).start();


    }


    /**
     * Asks for confirmation; only the positive button reaches deleteGoods.
     */
    public void delete(View view) {
        new AlertDialog.Builder(view.getContext())
                .setMessage("确定要删除选中的商品？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteGoods();
                    }
                })
               .create()
               .show();
    }

    private void deleteGoods(){
        if(cartAdapter == null || cartAdapter.getData().size() == 0){
            Toast.makeText(MyApplication.getInstance(),"购物车为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // cartCheckedNumber reflects the last calculatePriceAndNumber run, so zero there means no
        // goods were counted as selected.
        if(cartCheckedNumber.get() <= 0){
            Toast.makeText(MyApplication.getInstance(),"请选择删除的商品",Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked headers and goods both go into containShopCarts for local removal, but only
        // goods (type 2) supply ids to the server.
        final List<CartBean> containShopCarts = new ArrayList<>();
        List<CartBean> goodsBeans = new ArrayList<>();
        for(CartBean cartBean : cartAdapter.getData()){
            if(cartBean.getChecked()){
                containShopCarts.add(cartBean);
            if(cartBean.getType() == 2){
                    goodsBeans.add(cartBean);
                }
            }
        }
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                Toast.makeText(MyApplication.getInstance(),"删除购物车内商品失败",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                // On success the host activity, which must be a MainActivity, reloads its cart,
                // then the deleted entries are removed locally and the totals cleared.
                if(stringHttpResponse.getCode() == 1){
                    ((MainActivity)fragment.getActivity()).getCartList();
                    fragment.onHiddenChanged(false);
                    allChecked.set(false);
                    //移除并重新设置adapter中的数据
                    removeAndReset(containShopCarts);
                    // 删除成功后把变量归零
                    cartCheckedNumber.set(0);
                    cartPrice.set("0");
                }
            }
        });
        // Goods ids are joined with commas and no trailing comma; ids 5, 8 and 9 give "5,8,9".
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i< goodsBeans.size(); i++){
             sb.append(goodsBeans.get(i).getId());
             if(i < goodsBeans.size() -1){
                sb.append(",");
            }
        }
       RetrofitMethod.getInstance().deleteCart(subscriber,sb.toString());
    }

    public void selectAll(View view) {
        if (cartAdapter == null) {
            return;
        }
        List<CartBean> data = cartAdapter.getData();
        // Select-all is refused when any entry's market id differs from the first, and the box is
        // unchecked, so view must be a CheckBox. A list of one entry skips this check.
        if (data != null && data.size() > 1) {
            CartBean cartBean = data.get(0);
            for (int i = 1; i < data.size(); i++) {
                if (!TextUtils.equals(cartBean.getMarketid(), data.get(i).getMarketid())) {
                    MyToastUtil.toastShort("列表中存在不同菜场商品，请分开结算，分开配送");
                    ((CheckBox) view).setChecked(false);
                    return;
                }
            }
        }
        if (cartAdapter == null || data.size() <= 0) {
            return;
        }
        // Toggles on the shared allChecked flag, not on the box state: selecting recomputes the
        // totals, clearing sets them to zero directly.
        if (!allChecked.get()) {
            for (CartBean cartBean : data) {
                cartBean.setChecked(true);
            }
            cartAdapter.notifyDataSetChanged();
            allChecked.set(true);
            calculatePriceAndNumber();
        } else {
            for (CartBean cartBean : data) {
                cartBean.setChecked(false);
            }
            cartAdapter.notifyDataSetChanged();
            allChecked.set(false);
            cartCheckedNumber.set(0);
            cartPrice.set("0");

        }
    }

    // 在购物车中移除了数据 需要再次设置列表数据重新显示

    /**
     * 移除并重新设置adapter中的List数据
     */
    private void removeAndReset(List<CartBean> removeDatas) {

        // startPosition is where the first removed entry sat; setPosition starts one below its
        // position when it is a header, so the next header found raises it back.
        int startPosition = cartAdapter.getData().indexOf(removeDatas.get(0));
        int setPosition = removeDatas.get(0).getPosition();
        if (removeDatas.get(0).getType() == 1) {
            setPosition = setPosition - 1;
        }
        // Each index is looked up before removal so notifyItemRemoved gets the index the entry had
        // at that moment.
        for (CartBean enity : removeDatas) {
            int indexEntity = cartAdapter.getData().indexOf(enity);
            cartAdapter.getData().remove(enity);
            cartAdapter.notifyItemRemoved(indexEntity);
        }

        // Renumbers every entry from startPosition on, each header adding one, so shop groups stay
        // consecutive for account. [H0, G0, H1, G1, H2, G2] minus H1 and G1 gives start 2 and
        // setPosition 0, and H2 and G2 become position 1.
        for (int i = startPosition; i < cartAdapter.getData().size(); i++) {
            if (cartAdapter.getData().get(i).getType() == 1) {
                setPosition = setPosition + 1;
            }
            cartAdapter.getData().get(i).setPosition(setPosition);
        }
    }

    /**
     * Static so it works on the shared adapter without an instance; a missing or empty adapter
     * zeroes both values.
     */
    public static void calculatePriceAndNumber() {

        if (cartAdapter == null || cartAdapter.getData().size() <= 0) {
            cartCheckedNumber.set(0);
            cartPrice.set( StringUtil.toPrice(0.00));
            return;
        }
        List<CartBean> goodsList = cartAdapter.getData();
        double price = 0.00;
        int number = 0;
        // Only checked goods count, one per line whatever the quantity; price adds unit price
        // times quantity. Goods of 2.5 x 3 and 4.0 x 1 give number 2 and price 11.5 before
        // formatting.
        for (CartBean entity : goodsList) {
            if (entity.getChecked() && entity.getType() == 2) {
                number = number + 1;
                double goodPrice = entity.getCommodity_price() * entity.getCommodity_sum();
                  price += goodPrice;
            }
        }
        cartCheckedNumber.set(number);
        cartPrice.set(StringUtil.toPrice(price));
    }

    /**
     * 把按店铺分组的数据展开为店铺头和商品组成的列表
     */
    private List<CartBean> handleList(List<CartListBean.CartShopBean> orgDatas) throws CloneNotSupportedException {
        List<CartBean> resultList = new ArrayList<>();
        if ((orgDatas == null || orgDatas.size() == 0)) {
            return resultList;
        }
        // Each shop becomes a header cloned from its first commodity, so every shop needs at least
        // one, followed by its goods, all sharing the shop index as position. Shops A with two
        // goods and B with one give [A header 0, a1 0, a2 0, B header 1, b1 1].
        for (int i = 0; i < orgDatas.size(); i++) {
            CartListBean.CartShopBean cartShopBean = orgDatas.get(i);
            CartBean shopEntity = (CartBean) cartShopBean.getCommodity_list().get(0).clone();
            shopEntity.setType(1);                  //  设置类型 为购物车中的商店
            shopEntity.setStore_name(orgDatas.get(i).getStore_name());
            shopEntity.setStore_id(orgDatas.get(i).getStore_id());
            shopEntity.setPosition(i);
            shopEntity.setMarketid(cartShopBean.getMarketid());
            resultList.add(shopEntity);

            for (int k = 0; k < orgDatas.get(i).getCommodity_list().size(); k++) {  //commodity_list
                // The goods objects from the reply are changed in place and added to the result,
                // not copied.
                CartBean goodsEnity = orgDatas.get(i).getCommodity_list().get(k);
                goodsEnity.setType(2);   // 设置类型 为购物车中的商品
                goodsEnity.setPosition(i);
                goodsEnity.setMarketid(cartShopBean.getMarketid());
                goodsEnity.setStore_name(orgDatas.get(i).getStore_name());
                goodsEnity.setStore_id(orgDatas.get(i).getStore_id());
                resultList.add(goodsEnity);
            }
        }
        return resultList;
    }

}

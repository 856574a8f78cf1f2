package com.pelravan.user;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelravan.user.activity.MyOrderActivity;
import com.pelravan.user.bean.PreorderBean;
import com.pelravan.user.fragment.OrderFragment;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.model.OrderBean;
import com.pelravan.user.model.param.CartParam;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the order tests (J14-J21) share: orders in a given state, made through the app's own RetrofitMethod calls
 * (cart, commodity_temporary_order, commodity_add_order, order_payment) and the stand-in's rider path; and taps
 * on the order screens.
 */
public final class OrderTestSupport {
    /** 土豆 of 老林蔬菜 (2.00): the cheapest goods in stock in the seed catalogue. */
    public static final int POTATO = 106;
    /** 上海青 of 张记蔬菜 (2.50), near {@link #ADDRESS_LNG}/{@link #ADDRESS_LAT}: the base delivery fee. */
    public static final int GREENS = 103;
    /** An address 40 m from 张记蔬菜 (120.6555, 28.0109): within the base delivery distance. */
    private static final String ADDRESS_LNG = "120.6559";
    private static final String ADDRESS_LAT = "28.0110";

    /** The user who pays by balance, with the phone it logged in with; one per test JVM (one recharge card). */
    private static String payerId;
    private static String payerPhone;

    private OrderTestSupport() {}

    /**
     * Logs in the user who pays by balance: the first call makes a new user and tops its balance up with a
     * seed recharge card (user_account_recharge, as RechargeActivity does); later calls log the same user in
     * again, so one test run uses one card.
     */
    public static String payer() throws Exception {
        if (payerId == null) {
            String id = TestSupport.login();
            recharge(id);
            payerId = id;
            payerPhone = SPUtil.getShareString("login_phone");
        }
        SPUtil.setShareString("userId", payerId);
        SPUtil.setShareString("login_phone", payerPhone);
        return payerId;
    }

    /** Tops the balance up with the first seed card no one has used on this server yet. */
    private static void recharge(String userId) throws Exception {
        JsonElement seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(System.getProperty("basedir", "."), "stubs/server/seed.json")), "UTF-8"));
        for (JsonElement card : seed.getAsJsonObject().getAsJsonArray("recharge_cards")) {
            String number = card.getAsJsonObject().get("card_number").getAsString();
            String password = card.getAsJsonObject().get("card_password").getAsString();
            HttpResponse<String> r = TestSupport.<String>call(s -> RetrofitMethod.getInstance().recharge(s, userId, number, password));
            if (r.getCode() == 1) {
                return;
            }
        }
        throw new AssertionError("every seed recharge card is used up: restart the backend stand-in");
    }

    /** Adds the logged-in user's delivery address (the first one becomes the default). */
    public static void addAddress(String userId) {
        String detail = "{\"province\":\"浙江省\",\"city\":\"温州市\",\"region\":\"鹿城区\",\"detail\":\"人民路1号\","
            + "\"getAddressDetail\":\"浙江省温州市鹿城区\"}";
        HttpResponse<String> r = TestSupport.<String>call(s -> RetrofitMethod.getInstance()
            .addNewAdd(s, userId, "张三", "13900001111", detail, ADDRESS_LNG, ADDRESS_LAT));
        check(r);
    }

    public static void addToCart(String userId, int goodsId, int sum) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "commodity_add_shopping_cart");
        params.put("user_id", userId);
        params.put("commodity_id", goodsId);
        params.put("commodity_sum", sum);
        check(TestSupport.<String>call(s -> RetrofitMethod.getInstance().addCart(s, params)));
    }

    /** The pre-order of the whole cart (commodity_temporary_order), as the cart's checkout asks for it. */
    private static PreorderBean preorder(String userId) throws IOException {
        CartListBean cart = TestSupport.<CartListBean>call(s -> RetrofitMethod.getInstance().cartList(s, userId)).getData();
        List<CartParam.StoreParam> stores = new ArrayList<>();
        for (CartListBean.CartShopBean shop : cart.getShopping_cart_list()) {
            List<CartParam.StoreParam.GoodsParam> goods = new ArrayList<>();
            for (CartBean line : shop.getCommodity_list()) {
                goods.add(new CartParam.StoreParam.GoodsParam(line.getId(), line.getCommodity_sum()));
            }
            stores.add(new CartParam.StoreParam(shop.getStore_id(), goods));
        }
        // The request CartVM.account sends (CartVM.post).
        FormBody form = new FormBody.Builder()
            .add("action", "commodity_temporary_order")
            .add("temp_order_params", new Gson().toJson(new CartParam(userId, stores)))
            .build();
        Request request = new Request.Builder().url("https://www.market.example/marketApp/commodity").post(form).build();
        String body;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            body = response.body().string();
        }
        return new Gson().fromJson(body, PreorderBean.class);
    }

    /**
     * An unpaid order (state 0) of the given goods, one each, delivered to the user's default address (made
     * here if the user has none), without a delivery fee. Returns the parent order.
     */
    public static OrderBean.OrderInfo.ParentOrderInfo unpaidOrder(String userId, int... goodsIds) throws IOException {
        for (int goods : goodsIds) {
            addToCart(userId, goods, 1);
        }
        PreorderBean preorder = preorder(userId);
        if (preorder.getData().getUser_address() == null) {
            addAddress(userId);
            preorder = preorder(userId);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("action", "commodity_add_order");
        params.put("address_id", preorder.getData().getUser_address().getId());
        params.put("subscribetime", "立即配送");
        params.put("temp_order", new Gson().toJson(preorder.getData()));
        HttpResponse<OrderBean> r = TestSupport.<OrderBean>call(s -> RetrofitMethod.getInstance().addOrder(s, params));
        check(r);
        return r.getData().getOrder_info().getParent_order_info();
    }

    /** A paid order (state 1, 待配送) of the payer (logged in by this call) for one 土豆. Returns its id. */
    public static String paidOrder() throws Exception {
        String userId = payer();
        OrderBean.OrderInfo.ParentOrderInfo order = unpaidOrder(userId, POTATO);
        check(TestSupport.<String>call(s -> RetrofitMethod.getInstance()
            .balancePayment(s, BigDecimal.valueOf(order.getOrder_price()), order.getId())));
        return order.getId();
    }

    /** A paid order the rider has taken (state 2, 待签收). */
    public static String deliveredOrder() throws Exception {
        String id = paidOrder();
        MarketServerProcess.deliver(id);
        return id;
    }

    /** A received order (state 3, 已完成), ready to be rated. */
    public static String receivedOrder() throws Exception {
        String id = deliveredOrder();
        check(TestSupport.<String>call(s -> RetrofitMethod.getInstance().confirmReceipt(s, id)));
        return id;
    }

    // ---------------------------------------------------------------- screens

    /** Runs the action (a tap) and waits for the activity to start another one; returns that intent. */
    public static Intent started(Activity from, Runnable action) {
        action.run();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor("a screen started by " + from.getClass().getSimpleName(), () -> {
            next.compareAndSet(null, TestSupport.nextStarted(from));
            return next.get() != null;
        });
        return next.get();
    }

    /** The child of the list (a RecyclerView or ListView) that shows the text. */
    public static View rowWith(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (findText(group.getChildAt(i), text) != null) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ":\n" + TestSupport.texts(list));
    }

    /** The list of the given tab of the order screen. */
    public static RecyclerView orderList(MyOrderActivity orders, int tab) {
        return ((OrderFragment) ((FragmentPagerAdapter) orders.orderPager.getAdapter()).getItem(tab)).orderList;
    }

    /** Selects the tab (as a tap on it does) and waits for the row of the order in it. */
    public static View orderRow(MyOrderActivity orders, int tab, String orderId) {
        ((TabLayout) orders.findViewById(R.id.tab_order)).getTabAt(tab).select();
        AtomicReference<View> row = new AtomicReference<>();
        waitFor("order " + orderId + " in tab " + tab, () -> {
            RecyclerView list = orderList(orders, tab);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), orderId) != null) {
                    row.set(list.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
        return row.get();
    }

    /** A tap on the n-th star (from 1) of a rating bar. */
    public static void tapStar(View bar, int star) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (star - 0.5f) / 5;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void check(HttpResponse<?> r) {
        if (r.getCode() != 1) {
            throw new AssertionError("refused: " + r.getMessage());
        }
    }
}

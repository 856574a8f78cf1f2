/*
 * Robolectric tests of the confirm-order screen reached from the cart tab, plus one test that
 * takes an order from the cart to rating by taps. Each screen is built on its own from the intent
 * the previous one started, caught with started. Results go back with receiveResult, because
 * activities built separately are not linked. checkout drives the cart tab to the confirm intent.
 * pickAddress and pickCoupon run the address and coupon pickers and feed their results to the
 * confirm screen, and startingWith finds the checkout label by its prefix.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.OrderTestSupport.orderList;
import static com.pelravan.user.OrderTestSupport.orderRow;
import static com.pelravan.user.OrderTestSupport.rowWith;
import static com.pelravan.user.OrderTestSupport.started;
import static com.pelravan.user.OrderTestSupport.tapStar;
import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.MarketServerProcess;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.dialog.PayDialog;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J14: confirm the order made from the cart (address, delivery time, coupon); and the whole way of an order by
 * taps, from the cart through confirm, an unpaid Alipay attempt, balance payment, the order list, receipt and
 * rating (J14-J21).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    @Test
    public void cartToPaidReceivedAndRatedOrderByTaps() throws Exception {
        String userId = OrderTestSupport.payer();
        OrderTestSupport.addAddress(userId);
        OrderTestSupport.addToCart(userId, OrderTestSupport.GREENS, 1);

        // The cart tab: select everything, check out.
        Intent toConfirm = checkout();

        // Confirm: pick the address, a delivery time, submit.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, toConfirm).setup().get();
        Intent toAddresses = started(confirm, () -> confirm.findViewById(R.id.ll_address).performClick());
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, toAddresses).setup().get();
        waitFor("the addresses", () -> addresses.addressListView.getAdapter() != null && addresses.addressListView.getCount() > 0);
        // Tapping the first address returns it and closes the picker.
        addresses.addressListView.performItemClick(addresses.addressListView.getChildAt(0), 0, 0);
        assertTrue(addresses.isFinishing());
        // The picker's result code and intent are handed to the confirm screen by hand.
        shadowOf(confirm).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("张三", confirm.consignee_name.getText().toString());
        assertEquals("¥3.00", confirm.express_price.getText().toString());
        // One GREENS at 2.50 plus the 3.00 delivery makes 5.5.
        assertEquals("¥5.5", confirm.commodity_total_price0.getText().toString());

        confirm.findViewById(R.id.ll_send_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // Confirming the time picker with its default fills a time shaped as four-digit year,
        // month, day, then hour and minutes.
        assertTrue(confirm.tv_send_time.getText().toString().matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}"));

        confirm.findViewById(R.id.go_pay).performClick();
        // The pay dialog appears only after the order is accepted, hence the wait.
        waitFor("the pay dialog", () -> confirm.payDialog != null);
        PayDialog pay = confirm.payDialog;
        assertEquals("¥ 5.5", pay.order_price.getText().toString());

        // Alipay answers unpaid: the dialog stays.
        pay.zfb.performClick();
        pay.findViewById(R.id.pay).performClick();
        waitFor("the Alipay answer", () -> "支付失败".equals(lastToast()));
        // The failed attempt leaves the dialog open, so another way to pay can be picked.
        assertTrue(pay.isShowing());

        // Balance, confirmed: paid, on to the orders to deliver.
        pay.balance.performClick();
        pay.findViewById(R.id.pay).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Balance payment asks for confirmation first; its positive button finishes the confirm
        // screen and opens the orders at position 1, the tab of orders to deliver.
        Intent toOrders = started(confirm, () -> ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertTrue(confirm.isFinishing());
        assertEquals(1, toOrders.getIntExtra("position", -1));

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, toOrders).setup().get();
        RecyclerView toDeliver = orderList(orders, 1);
        waitFor("the orders to deliver", () -> toDeliver.getChildCount() > 0);
        // The order id is read from the row so that later steps can find the same order in other
        // tabs.
        String orderId = ((TextView) toDeliver.getChildAt(0).findViewById(R.id.tv_orderid)).getText().toString();
        assertNotNull(findText(toDeliver.getChildAt(0), "待配送"));
        // Delivery is done on the server side, which moves the order to the tab at position 2.
        MarketServerProcess.deliver(orderId);

        // 待签收: confirm receipt.
        findText(orderRow(orders, 2, orderId), "确认收货").performClick();
        waitFor("the receipt", () -> "确认收货成功".equals(lastToast()));

        // 已完成: open the order, rate its goods.
        View done = orderRow(orders, 3, orderId);
        Intent toChildren = started(orders, done::performClick);
        ChildOrderActivity children = Robolectric.buildActivity(ChildOrderActivity.class, toChildren).setup().get();
        waitFor("the sub-orders", () -> findText(children.childOrderList, "评价") != null);
        Intent toRate = started(children, () -> findText(children.childOrderList, "评价").performClick());
        AppraiseActivity rate = Robolectric.buildActivity(AppraiseActivity.class, toRate).setup().get();
        // The rating screen lists two rows, and the wait is for both.
        waitFor("the goods to rate", () -> rate.recyclerView.getChildCount() == 2);
        // Four stars for goods and service and three for logistics; submitting then finishes the
        // screen.
        tapStar(rate.findViewById(R.id.rb_appraise_commodity), 4);
        tapStar(rate.findViewById(R.id.rb_appraise_store_service), 4);
        tapStar(rate.findViewById(R.id.rb_appraise_store_logistics), 3);
        rate.findViewById(R.id.tv_submit_appraise).performClick();
        waitFor("the rating to be taken", rate::isFinishing);
    }

    @Test
    public void withoutAnAddressNothingIsOrdered() throws Exception {
        String userId = TestSupport.login();
        OrderTestSupport.addToCart(userId, OrderTestSupport.GREENS, 1);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, checkout()).setup().get();
        assertEquals("请选择收货地址", confirm.address.getText().toString());
        assertEquals(View.GONE, confirm.consignee_name.getVisibility());
        // 2.50 without a delivery fee: both new-user coupons (5 and 10) are worth more, so none is offered.
        waitFor("the coupons", () -> confirm.tv_see_coupon.getVisibility() == View.GONE);

        confirm.findViewById(R.id.go_pay).performClick();
        assertEquals("请选择收货地址", lastToast());
        // The refusal comes before any order is made, so no pay dialog exists.
        assertNull(confirm.payDialog);

        // The picker has no address: backing out of it (result 2) keeps the order without one.
        Intent toAddresses = started(confirm, () -> confirm.findViewById(R.id.ll_address).performClick());
        // The picker opens with "clickable" true, the mode in which tapping an address returns it.
        assertTrue(toAddresses.getBooleanExtra("clickable", false));
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, toAddresses).setup().get();
        addresses.findViewById(R.id.ll_back).performClick();
        assertEquals(2, shadowOf(addresses).getResultCode());
        // Result 2 with no data leaves the address placeholder in place.
        shadowOf(confirm).receiveResult(toAddresses, 2, null);
        assertEquals("请选择收货地址", confirm.address.getText().toString());
    }

    @Test
    public void theTotalIsGoodsAndDeliveryLessTheLastChosenCoupon() throws Exception {
        String userId = TestSupport.login();
        OrderTestSupport.addAddress(userId);
        OrderTestSupport.addToCart(userId, OrderTestSupport.GREENS, 5);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, checkout()).setup().get();
        // 12.50 + 3.00 delivery: both new-user coupons (5 and 10) are worth less.
        waitFor("the coupons", () -> "有优惠券可以使用".contentEquals(confirm.tv_see_coupon.getText()));
        pickAddress(confirm);
        // With the address, the 3.00 delivery joins the goods: 5 × 2.50 = 12.50, plus 3.00, gives
        // 15.5.
        assertEquals("¥15.5", confirm.commodity_total_price0.getText().toString());

        pickCoupon(confirm, "￥5.0", 15.5);
        assertEquals("优惠券抵用5.0元", confirm.tv_see_coupon.getText().toString());
        // 15.5 − 5.0 = 10.50.
        assertEquals("¥10.50", confirm.commodity_total_price0.getText().toString());
        // Another coupon replaces the first; the list is judged against the price before any coupon.
        pickCoupon(confirm, "￥10.0", 15.5);
        // 15.5 − 10.0 = 5.50, not 10.50 − 10.0, so the first coupon no longer counts.
        assertEquals("¥5.50", confirm.commodity_total_price0.getText().toString());
        // Another address keeps the coupon in the total.
        pickAddress(confirm);
        // On the new address the total is worked out again with the coupon still taken off; only
        // the format drops to one decimal place.
        assertEquals("¥5.5", confirm.commodity_total_price0.getText().toString());

        confirm.findViewById(R.id.go_pay).performClick();
        waitFor("the pay dialog", () -> confirm.payDialog != null);
        assertEquals("¥ 5.5", confirm.payDialog.order_price.getText().toString());
    }

    private static void pickAddress(ConfirmOrderActivity confirm) {
        Intent toAddresses = started(confirm, () -> confirm.findViewById(R.id.ll_address).performClick());
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, toAddresses).setup().get();
        waitFor("the addresses", () -> addresses.addressListView.getAdapter() != null && addresses.addressListView.getCount() > 0);
        addresses.addressListView.performItemClick(addresses.addressListView.getChildAt(0), 0, 0);
        shadowOf(confirm).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
    }

    private static void pickCoupon(ConfirmOrderActivity confirm, String coupon, double orderPrice) {
        Intent toCoupons = started(confirm, () -> confirm.tv_see_coupon.performClick());
        // The coupon picker gets the price before any coupon, checked here to within 0.001.
        assertEquals(orderPrice, toCoupons.getDoubleExtra("OrderPrice", 0), 0.001);
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, toCoupons).setup().get();
        View list = coupons.findViewById(R.id.rv_collection_list);
        waitFor("the coupon list", () -> findText(list, coupon) != null);
        rowWith(list, coupon).performClick();
        // Result code 110 marks a chosen coupon; it goes back to the confirm screen with the
        // picker's intent.
        assertEquals(110, shadowOf(coupons).getResultCode());
        shadowOf(confirm).receiveResult(toCoupons, 110, shadowOf(coupons).getResultIntent());
    }

    /** Checks out the whole cart of the logged-in user from the cart tab; returns the intent of the confirm screen. */
    static Intent checkout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_lanzi).performClick();
        // idle lets the tab switch finish before the fragment's view is read.
        idle();
        View cart = main.getLanziFragment().getView();
        waitFor("the cart", () -> ((RecyclerView) cart.findViewById(R.id.list_cart)).getChildCount() > 0);
        findText(cart, "全选").performClick();
        // A lambda can read only effectively final locals, so the found label is carried out of
        // the wait through the reference.
        AtomicReference<TextView> account = new AtomicReference<>();
        waitFor("the selection", () -> {
            // The label is searched again on each poll; 结算(0) means nothing is selected yet.
            account.set(startingWith(cart, "结算("));
            return account.get() != null && !"结算(0)".contentEquals(account.get().getText());
        });
        Intent intent = started(main, () -> account.get().performClick());
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static TextView startingWith(View root, String prefix) {
        // A view that is not visible is skipped along with all its children, so a hidden label is
        // never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        // The search is depth-first over the children in order, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = startingWith(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}

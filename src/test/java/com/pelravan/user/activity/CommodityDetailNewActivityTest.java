/*
 * Robolectric tests of the native goods detail screen, opened directly with an "id" extra and
 * waited on until the stock label fills. One test checks what a loaded goods item shows, drives
 * the quantity dialog and adds to the cart. It reads the cart total back from the server, then
 * follows the store and cart links. The other test runs as a guest: it checks that the quantity
 * stays between one and the stock, and that goods from a closed store cannot be bought.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.adapter.CommodityDetailBottomAdapter;
import com.pelravan.user.dialog.AddCartDialog;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The native goods detail (nothing starts it; started with the "id" extra it reads): pictures, facts, quantity dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailNewActivityTest {

    @Test
    public void showsTheGoodsAndAddsTheChosenQuantityToTheCart() throws Exception {
        String userId = login();
        CommodityDetailNewActivity detail = open(102);
        assertEquals("¥3.0", detail.price.getText().toString());
        assertEquals("黄瓜  500g", detail.commodity_name.getText().toString());
        assertEquals("张记蔬菜", detail.store_name.getText().toString());
        // The stock comes from the screen's own field, so the check holds for any stock the server
        // keeps.
        assertEquals("库存" + detail.stockNumber + "份", detail.stockNumberText.getText().toString());
        assertEquals(2, detail.headPictureViewPager.getAdapter().getCount());
        assertTrue(detail.mRecyclerView.getAdapter() instanceof CommodityDetailBottomAdapter);
        assertEquals(1, detail.mRecyclerView.getAdapter().getItemCount());

        detail.buy.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddCartDialog);
        assertEquals("黄瓜  500g", text(dialog, R.id.commodity_name));
        dialog.findViewById(R.id.add).performClick();
        dialog.findViewById(R.id.add).performClick();
        dialog.findViewById(R.id.subtract).performClick();
        // The dialog starts at one: two adds and one subtract leave 2.
        assertEquals("2", text(dialog, R.id.number));
        // 2 units at ¥3.0 each give ¥6.00.
        assertEquals("¥6.00", text(dialog, R.id.sale_price));
        assertEquals("加入购物车", text(dialog, R.id.add_cart));
        dialog.findViewById(R.id.add_cart).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
        assertEquals("添加成功", lastToast());
        HttpResponse<CartListBean> cart = TestSupport.<CartListBean>call(s -> RetrofitMethod.getInstance().cartList(s, userId));
        // The server's total is the 2 units just added.
        assertEquals(2, cart.getData().getTotal_sum());
        // Opened again, the dialog starts at one, and one is added.
        detail.buy.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.add_cart).performClick();
        waitFor("the dialog to close", () -> !again.isShowing());
        // Adding one more raises the total from 2 to 3, so quantities add up rather than replace
        // each other.
        assertEquals(3, TestSupport.<CartListBean>call(s -> RetrofitMethod.getInstance().cartList(s, userId)).getData().getTotal_sum());

        detail.store_name.performClick();
        Intent store = nextStarted(detail);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(7, store.getIntExtra("store_id", 0));
        detail.findViewById(R.id.cart).performClick();
        Intent cartTab = nextStarted(detail);
        assertEquals(MainActivity.class.getName(), cartTab.getComponent().getClassName());
        // The cart link opens MainActivity at position 2.
        assertEquals(2, cartTab.getIntExtra("position", 0));
    }

    @Test
    public void quantityStaysWithinStockGuestsCannotAddAndClosedStoresCannotSell() throws Exception {
        // Only the server is started and nobody logs in, so the dialog is seen as a guest.
        TestSupport.server();
        CommodityDetailNewActivity detail = open(304);
        detail.buy.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", text(dialog, R.id.add_cart));
        assertFalse(dialog.findViewById(R.id.add_cart).isClickable());

        // Starting from one, stockNumber − 1 adds reach the stock and the last two are refused;
        // with a stock of 10, eleven clicks leave 10 and show 库存不足.
        for (int i = 0; i <= detail.stockNumber; i++) {
            dialog.findViewById(R.id.add).performClick();
        }
        assertEquals(String.valueOf(detail.stockNumber), text(dialog, R.id.number));
        assertEquals("库存不足", lastToast());
        // The same number of subtracts cannot take the quantity below one.
        for (int i = 0; i <= detail.stockNumber; i++) {
            dialog.findViewById(R.id.subtract).performClick();
        }
        assertEquals("1", text(dialog, R.id.number));

        // 卤牛肉's store is closed: no buy button, the can-not-buy label instead.
        CommodityDetailNewActivity closed = open(205);
        assertEquals(View.GONE, closed.buy.getVisibility());
        assertEquals(View.VISIBLE, closed.canNotBuy.getVisibility());
    }

    private static CommodityDetailNewActivity open(int goodsId) {
        Intent intent = new Intent().putExtra("id", goodsId);
        CommodityDetailNewActivity detail = Robolectric.buildActivity(CommodityDetailNewActivity.class, intent).setup().get();
        // The stock label stays empty until the server answers, so its first text marks the loaded
        // goods.
        waitFor("the goods detail", () -> detail.stockNumberText.getText().length() > 0);
        return detail;
    }

    private static String text(Dialog dialog, int id) {
        // The id must name a TextView in the dialog, or the cast fails.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

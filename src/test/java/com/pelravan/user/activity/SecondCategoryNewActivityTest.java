/*
 * Tests the category goods screen, opened by tapping a cell of a ClassificationFragment hosted in
 * a bare FragmentActivity. It covers the sub-category filter, the price sort that toggles between
 * ascending and descending, appending page 2 by pulling, opening a goods item, the cart panel's
 * totals, paying into order confirmation, emptying the cart, and refusing an order across two
 * markets. Carts are filled straight through `RetrofitMethod.addCart` before the screen opens.
 * `names` reads the goods from the adapter's data rather than from views. The `@Before` step
 * clears `Constant.MarketId`, and the screen size is fixed by the `@Config` qualifiers.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.tap;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.app.Constant;
import com.pelravan.user.fragment.ClassificationFragment;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SecondCategoryNewActivity, opened from a cell of the category grid: one category's goods and the whole cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SecondCategoryNewActivityTest {

    @Before
    public void noMarketChosenYet() throws Exception {
        TestSupport.server();
        Constant.MarketId = "";   // a new process: no market chosen in tab 1, so goods of every market
    }

    @Test
    public void subCategoriesSortsAndPagesPickTheGoods() {
        SecondCategoryNewActivity screen = open("蔬菜");
        // The first load shows ten goods.
        waitFor("page 1", () -> names(screen).size() == 10);

        tap(findText(screen.groupRecycler, "叶菜"));
        // The 叶菜 sub-category holds three goods, and the title gains the sub-category name.
        waitFor("the leaf vegetables", () -> names(screen).size() == 3);
        assertEquals("蔬菜-叶菜", title(screen));
        // The first tap sorts cheapest first and the second reverses it.
        tap(screen.price_sort);
        waitFor("cheapest first", () -> names(screen).equals(Arrays.asList("大白菜", "上海青", "菠菜")));
        tap(screen.price_sort);
        waitFor("dearest first", () -> names(screen).equals(Arrays.asList("菠菜", "上海青", "大白菜")));

        tap(findText(screen.groupRecycler, "全部商品"));
        // Going back to all goods keeps the descending sort, so 山药 comes first.
        waitFor("the whole category, dearest first", () -> names(screen).size() == 10 && names(screen).get(0).equals("山药"));
        assertEquals("蔬菜", title(screen));
        // The pull loads page 2 and appends it, so the list grows past ten instead of being
        // replaced.
        TestSupport.pull(screen.shSwipeRefreshLayout, screen.mRecyclerView, true);
        waitFor("page 2 appended", () -> names(screen).size() > 10);

        // `findViewHolderForAdapterPosition` gives null for a row that is not bound, so the test
        // scrolls there and runs pending work first.
        screen.mRecyclerView.scrollToPosition(0);
        TestSupport.idle();
        screen.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = TestSupport.nextStarted(screen);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").endsWith("commodity_id=116"));
    }

    @Test
    public void cartPanelFillsPaysAndEmpties() throws Exception {
        String userId = login();
        addToCart(userId, 101);
        addToCart(userId, 102);
        SecondCategoryNewActivity screen = open("蔬菜");
        // Two goods, one of each added, show as a count of 2 and a total of ¥7.50.
        waitFor("the cart", () -> "共2件商品".contentEquals(screen.number.getText()));
        assertEquals("总计: ¥7.50", screen.money.getText().toString());
        assertEquals("2", screen.goodsNumber.getText().toString());

        waitFor("page 1", () -> names(screen).contains("上海青"));
        int greens = names(screen).indexOf("上海青");
        screen.mRecyclerView.scrollToPosition(greens);
        TestSupport.idle();
        // The row's buy button adds one item to the cart, which raises the count to 3.
        screen.mRecyclerView.findViewHolderForAdapterPosition(greens).itemView.findViewById(R.id.buy).performClick();
        waitFor("the cart after the add", () -> "共3件商品".contentEquals(screen.number.getText()));

        tap(screen.pay);
        AtomicReference<Intent> order = new AtomicReference<>();
        // A lambda can only set the Intent through a holder. Once it has one it stops calling
        // `nextStarted`.
        waitFor("the order confirmation", () -> {
            if (order.get() == null) {
                order.set(TestSupport.nextStarted(screen));
            }
            return order.get() != null;
        });
        assertEquals(ConfirmOrderActivity.class.getName(), order.get().getComponent().getClassName());

        // Opens the cart panel, then deletes everything. The pay button then reads 无商品.
        tap(screen.categoryCart);
        tap(screen.deleteAll);
        waitFor("the emptied cart", () -> "共0件商品".contentEquals(screen.number.getText()));
        assertEquals("无商品", screen.pay.getText().toString());
        // Checks the server's cart too, where either no data or an empty list counts as empty.
        CartListBean cart = TestSupport.<CartListBean>call(s -> RetrofitMethod.getInstance().cartList(s, userId)).getData();
        assertTrue(cart == null || cart.getShopping_cart_list().isEmpty());
    }

    @Test
    public void payRefusesGoodsOfTwoMarkets() throws Exception {
        String userId = login();
        addToCart(userId, 101);   // 南门菜场
        addToCart(userId, 401);   // 西门菜场
        SecondCategoryNewActivity screen = open("水果");
        waitFor("the cart", () -> "共2件商品".contentEquals(screen.number.getText()));
        tap(screen.pay);
        // The refusal appears at once as a toast, and no order screen is started.
        assertEquals("不同菜场不能同时下一单", TestSupport.lastToast());
        assertNull(TestSupport.nextStarted(screen));
    }

    /** Hosts the category grid, taps the named cell and starts the screen that tap asks for. */
    private static SecondCategoryNewActivity open(String category) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassificationFragment grid = new ClassificationFragment();
        // `commitNow` attaches the fragment at once, so its view exists for the wait that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        // The grid's cells come from the server, so the test waits until the named category shows.
        waitFor("the grid", () -> findText(grid.getView(), category) != null);
        tap(findText(grid.getView(), category));
        return Robolectric.buildActivity(SecondCategoryNewActivity.class, TestSupport.nextStarted(host)).setup().get();
    }

    private static void addToCart(String userId, int goods) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "commodity_add_shopping_cart");
        params.put("user_id", userId);
        params.put("commodity_id", goods);
        params.put("commodity_sum", 1);
        TestSupport.<String>call(s -> RetrofitMethod.getInstance().addCart(s, params));
    }

    private static List<String> names(SecondCategoryNewActivity screen) {
        List<String> names = new ArrayList<>();
        // Until the screen sets a CategoryAdapter this returns an empty list, so the waits keep
        // polling instead of failing.
        if (screen.mRecyclerView.getAdapter() instanceof CategoryAdapter) {
            for (CategoryGoodsDetailsBean2 goods : ((CategoryAdapter) screen.mRecyclerView.getAdapter()).getData()) {
                names.add(goods.getCommodity_name());
            }
        }
        return names;
    }

    private static String title(SecondCategoryNewActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }
}

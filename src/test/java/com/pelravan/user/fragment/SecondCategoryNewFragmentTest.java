/*
 * Drives tab 1 of MainActivity, a SecondCategoryNewFragment, against the test server. Market
 * chips, category groups and their children choose which goods load, sort headers reorder them,
 * paging appends, and the cart bar and panel follow the server's cart. freshProcess runs before
 * every test and resets the static market and category, so one test's choice does not leak into
 * the next. settled waits until the tab is built, its market and group lists are drawn and no
 * LoadDialog is showing. names reads goods from the CategoryAdapter's data, so rows off screen
 * count too.
 */
package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.tap;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.ConfirmOrderActivity;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.app.Constant;
import com.pelravan.user.bean.PreorderBean;
import com.pelravan.user.dialog.LoadDialog;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J8: browse and sort goods by market and category in tab 1 (reached from the tab or a home icon), with its mini-cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SecondCategoryNewFragmentTest {

    @Before
    public void freshProcess() throws Exception {
        TestSupport.server();
        // A new app process starts with no market and no category chosen.
        Constant.MarketId = "";
        // SPUtil.CategoryId is static like Constant.MarketId and would keep an earlier test's
        // category.
        SPUtil.CategoryId = 0;
    }

    @Test
    public void groupsChildrenAndMarketsPickTheGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_classification).performClick();
        SecondCategoryNewFragment tab = settled(main);
        View root = tab.getView();

        // The first market, 南门菜场, is chosen and sells no fruit: page 1 comes back empty.
        tap(findText(root, "水果"));
        // An empty page shows il_empty_data, which is the one visible sign to wait on.
        waitFor("the empty view", () -> tab.il_empty_data.getVisibility() == View.VISIBLE);
        assertEquals("水果", title(tab));
        assertEquals(0, tab.mRecyclerView.getAdapter().getItemCount());

        // Choosing another market reloads the same category for that market; the names are sorted
        // before comparing because no sort header is on yet.
        tap(findText(root, "西门菜场"));
        waitFor("the fruit of 西门菜场", () -> sorted(names(tab)).equals(Arrays.asList("砂糖橘", "草莓", "车厘子")));
        assertEquals(View.GONE, tab.il_empty_data.getVisibility());
        // A sort header reloads page 1 sorted; its next tap switches the direction.
        tap(tab.price_sort);
        // The first tap on the price header gives cheapest first.
        waitFor("cheapest first", () -> names(tab).equals(Arrays.asList("砂糖橘", "草莓", "车厘子")));
        tap(tab.price_sort);
        waitFor("dearest first", () -> names(tab).equals(Arrays.asList("车厘子", "草莓", "砂糖橘")));
        tap(tab.sold_sort);
        // The sales header replaces the price order with most sold first.
        waitFor("most sold first", () -> names(tab).equals(Arrays.asList("草莓", "砂糖橘", "车厘子")));
        // Two taps before the first answer: the list shows the second tap's order.
        tab.price_sort.performClick();
        tab.price_sort.performClick();
        // The order is read once after quiet() rather than polled, so a first answer that lands
        // after the second fails the check instead of being waited past.
        TestSupport.quiet();
        assertEquals(Arrays.asList("车厘子", "草莓", "砂糖橘"), names(tab));

        // A child chip narrows the list to its goods, and the title joins group and child with
        // "-"; 全部商品 goes back to the whole group.
        tap(findText(root, "进口水果"));
        waitFor("imported fruit only", () -> names(tab).equals(Arrays.asList("车厘子")));
        assertEquals("水果-进口水果", title(tab));
        tap(findText(root, "全部商品"));
        waitFor("the whole category again", () -> names(tab).size() == 3);
        assertEquals("水果", title(tab));

        int cherries = names(tab).indexOf("车厘子");
        // findViewHolderForAdapterPosition only finds laid-out rows, so the list is scrolled to
        // the cherries and idled first.
        tab.mRecyclerView.scrollToPosition(cherries);
        idle();
        tab.mRecyclerView.findViewHolderForAdapterPosition(cherries).itemView.performClick();
        Intent detail = TestSupport.nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail url ends with the goods id, 403 for 车厘子.
        assertTrue(detail.getStringExtra("url").endsWith("commodity_id=403"));

        // No one is logged in: the cart shows empty and there is nothing to pay for.
        assertEquals("无商品", tab.pay.getText().toString());
        // With no user the pay button reads 无商品 and takes no clicks.
        assertFalse(tab.pay.isClickable());
    }

    @Test
    public void homeIconOpensTheTabOnItsCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getHomeFragment().getView();
        waitFor("the home icons", () -> findText(home, "水产") != null);
        tap(findText(home, "水产"));
        SecondCategoryNewFragment tab = settled(main);
        assertTrue(tab.isVisible());

        // The home icon also checks the group CheckBox of its category.
        CheckBox group = (CheckBox) findText(tab.getView(), "水产");
        assertTrue(group.isChecked());
        // The first market is chosen and the goods load without a tap, whichever list came first.
        waitFor("the seafood of 南门菜场", () -> sorted(names(tab)).equals(Arrays.asList("基围虾", "小黄鱼", "梭子蟹", "鲈鱼")));
    }

    @Test
    public void cartPanelShowsAddsAndEmptiesTheCart() throws Exception {
        String userId = login();
        Map<String, Object> params = new HashMap<>();
        params.put("action", "commodity_add_shopping_cart");
        params.put("user_id", userId);
        params.put("commodity_id", 101);
        params.put("commodity_sum", 1);
        // login() returns the user id; one item of goods 101 is added through Retrofit before the
        // screen opens, so the panel starts with one item.
        TestSupport.<String>call(s -> RetrofitMethod.getInstance().addCart(s, params));

        // Extra "position" 1 opens MainActivity straight on tab 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", 1)).setup().get();
        SecondCategoryNewFragment tab = settled(main);
        waitFor("the cart already held", () -> "共1件商品".contentEquals(tab.number.getText()));
        assertEquals("1", tab.goodsNumber.getText().toString());

        tap(findText(tab.getView(), "南门菜场"));
        waitFor("the vegetables", () -> names(tab).contains("黄瓜"));
        int cucumber = names(tab).indexOf("黄瓜");
        tab.mRecyclerView.scrollToPosition(cucumber);
        idle();
        // The buy button sits inside the row, so the row is scrolled into view before its holder
        // is looked up.
        tab.mRecyclerView.findViewHolderForAdapterPosition(cucumber).itemView.findViewById(R.id.buy).performClick();
        waitFor("the panel after the add", () -> "共2件商品".contentEquals(tab.number.getText()));
        assertEquals("添加购物车成功", TestSupport.lastToast());
        // The count, the total and the badge all follow the server's cart after the add.
        assertEquals("总计: ¥7.50", tab.money.getText().toString());
        assertEquals("2", tab.goodsNumber.getText().toString());

        tap(tab.pay);
        waitFor("the order confirmation", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent order = TestSupport.nextStarted(main);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // Pay posts the cart as a preorder and starts ConfirmOrderActivity; the order it carries
        // counts the same 2 items.
        assertEquals(2, ((PreorderBean.DataBean) order.getSerializableExtra("temp_order")).getOrder_info().getParent_order_info().getCommodity_total_sum());

        tap(tab.categoryCart);
        assertEquals(View.VISIBLE, tab.cart.getVisibility());
        // The panel lists one line per cart entry: goods 101 and the cucumber.
        assertEquals(2, tab.cartRecyclerView.getAdapter().getItemCount());
        tap(tab.deleteAll);
        waitFor("the emptied panel", () -> "共0件商品".contentEquals(tab.number.getText()));
        assertEquals("无商品", tab.pay.getText().toString());
        // After deleteAll the pay button reads 无商品 and the badge is GONE.
        assertEquals(View.GONE, tab.goodsNumber.getVisibility());
        CartListBean cart = TestSupport.<CartListBean>call(s -> RetrofitMethod.getInstance().cartList(s, userId)).getData();
        // The server is asked directly; an empty cart may come back as null data or as an empty
        // list.
        assertTrue(cart == null || cart.getShopping_cart_list().isEmpty());
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownStartsAgain() {
        // Region 330303 is stored so that page 1 is full and a page 2 exists.
        SPUtil.setShareString(SPUtil.ChinaId, "330303");   // 龙湾区: 永中菜场 has more than 10 vegetables
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_classification).performClick();
        SecondCategoryNewFragment tab = settled(main);
        TestSupport.quiet();
        tap(findText(tab.getView(), "永中菜场"));
        TestSupport.quiet();
        waitFor("page 1", () -> names(tab).size() == 10);

        // Records each insert as start and count, to show page 2 is appended rather than the list
        // reset.
        List<int[]> inserted = new ArrayList<>();
        tab.mRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[] {positionStart, itemCount});
            }
        });
        // A drag that lands before the list has laid out its last row is only a scroll: the user pulls again.
        for (int tries = 0; names(tab).size() <= 10 && tries < 3; tries++) {
            // true pulls up for the next page; the loop stops after three tries even if no page 2
            // came.
            TestSupport.pull(tab.shSwipeRefreshLayout, tab.mRecyclerView, true);
            TestSupport.quiet();
        }
        int all = names(tab).size();
        assertTrue("page 2 appended", all > 10);
        assertEquals(1, inserted.size());
        // One insert starting at 10; with 14 rows, for example, it would be [10, 4].
        assertEquals(Arrays.toString(new int[] {10, all - 10}), Arrays.toString(inserted.get(0)));
        // The distinct count equals the size, so page 2 repeats no row of page 1.
        assertEquals(all, names(tab).stream().distinct().count());

        // A pull past the last page gets an empty answer: the end toast shows, the rows stay, and
        // the empty view stays GONE because rows are shown.
        TestSupport.pull(tab.shSwipeRefreshLayout, tab.mRecyclerView, true);
        waitFor("the end of the list", () -> "没有更多啦".equals(TestSupport.lastToast()));
        assertEquals(all, names(tab).size());
        assertEquals(View.GONE, tab.il_empty_data.getVisibility());

        // false pulls down from the top, which reloads page 1 alone.
        TestSupport.pull(tab.shSwipeRefreshLayout, tab.mRecyclerView, false);
        waitFor("page 1 again", () -> names(tab).size() == 10);
    }

    /** Tab 1 once its market chips and category groups are shown and no goods request is still out. */
    private static SecondCategoryNewFragment settled(MainActivity main) {
        // Waits until the tab's fragment is a SecondCategoryNewFragment and has a view before it
        // is cast and read.
        waitFor("the category tab", () -> main.getClassificationFragment() instanceof SecondCategoryNewFragment
                && main.getClassificationFragment().getView() != null);
        SecondCategoryNewFragment tab = (SecondCategoryNewFragment) main.getClassificationFragment();
        waitFor("markets and groups", () -> count(tab.rv_market_list) > 0 && count(tab.groupRecycler) > 0
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadDialog && d.isShowing()));
        return tab;
    }

    private static int count(RecyclerView list) {
        // Counts laid-out children, unlike the helper of the same name in
        // ClassificationFragmentTest, which counts adapter items; a list without an adapter counts
        // as zero.
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    private static List<String> names(SecondCategoryNewFragment tab) {
        List<String> names = new ArrayList<>();
        // Until goods load, the adapter may be missing or of another type; then the list is empty.
        if (tab.mRecyclerView.getAdapter() instanceof CategoryAdapter) {
            for (CategoryGoodsDetailsBean2 goods : ((CategoryAdapter) tab.mRecyclerView.getAdapter()).getData()) {
                names.add(goods.getCommodity_name());
            }
        }
        return names;
    }

    private static List<String> sorted(List<String> names) {
        // Sorts in natural order in place and returns the same list; names builds a new list on
        // each call, so the tab's data is not reordered.
        names.sort(null);
        return names;
    }

    private static String title(SecondCategoryNewFragment tab) {
        return ((TextView) tab.getView().findViewById(R.id.tv_title)).getText().toString();
    }
}

/*
 * Drives the goods tab of the search results through the real search screen. resultsFor types a
 * key and presses search, then builds the results screen from the intent that started, so each
 * test begins where a user would. Helpers read rows from the CategoryAdapter's data rather than
 * from views. tap and refresh compare that data list by identity, so they know when a new page 1
 * has replaced it. The tests check row taps, the two sorts, refresh, paging, and that a key with
 * no matches leaves both tabs empty.
 */
package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.SearchActivity;
import com.pelravan.user.activity.SearchResultActivity;
import com.pelravan.user.activity.StoreActivity;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.util.SPUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J6: the goods page of the search results (rows that open the goods, its store and the cart; sort by price or
 * sales; pull to refresh; paging); with a key nothing matches, neither page lists anything.
 * Seed goods whose store name holds 记: 12 (张记蔬菜, 陈记水果, 周记蛋品豆腐, 赵记熟食), so 10 on page 1 and 2 on page 2.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchResultFragmentTest {

    @Test
    public void keywordListsGoodsThatOpenTheirPageStoreAndCart() throws Exception {
        // The cart add at the end needs a logged-in user, so this test calls login() where the
        // others call server().
        login();
        SearchResultActivity results = resultsFor("记");
        GoodsSearchResultFragment page = goodsPage(results);
        // Page 1 holds 10 of the 12 matches, so the wait ends once the adapter has ten entries.
        waitFor("the first page", () -> names(page).size() == 10);
        // The adapter data can arrive before any row is laid out, so a second wait makes sure
        // there is a child view to click.
        waitFor("the rows", () -> page.mRecyclerView.getChildCount() > 0);
        View row = page.mRecyclerView.getChildAt(0);
        // The list is at its top, so child 0 is adapter position 0 and the row and the bean
        // describe the same goods.
        CategoryGoodsDetailsBean2 goods = goods(page).get(0);
        assertEquals(goods.getCommodity_name(), row.<TextView>findViewById(R.id.commodity_name).getText().toString());

        row.performClick();
        Intent detail = nextStarted(results);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods.getId(), detail.getIntExtra("id", 0));
        // The expected url joins the stored region SPUtil.ChinaId with the goods id, so it changes
        // with whatever region is stored.
        assertEquals("http://www.shop.example/marketApp/inset/index.html?china_id=" + SPUtil.getShareString(SPUtil.ChinaId)
            + "&commodity_id=" + goods.getId(), detail.getStringExtra("url"));

        // The shop area inside the row opens the store, not the goods; the store id and name come
        // from the same bean.
        row.findViewById(R.id.ll_shop).performClick();
        Intent store = nextStarted(results);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(goods.getStore_id(), store.getIntExtra("store_id", 0));
        assertEquals(goods.getStore_name(), store.getStringExtra("store_name"));

        row.findViewById(R.id.buy).performClick();
        // The add goes through the server, so the test waits for the success toast instead of
        // reading it at once.
        waitFor("the cart's answer", () -> "添加购物车成功".equals(lastToast()));
    }

    /** GoodsSearchResultPresenter:153: a later page is appended after the rows already shown; an empty one ends the list. */
    @Test
    public void pullingUpAppendsTheNextPageAfterTheLastRow() throws Exception {
        TestSupport.server();
        SearchResultActivity results = resultsFor("记");
        GoodsSearchResultFragment page = goodsPage(results);
        waitFor("the first page", () -> names(page).size() == 10);
        List<String> first = names(page);
        List<String> inserted = new ArrayList<>();
        // Records each insert as "start+count", so a reset of the whole list and an append can be
        // told apart.
        page.mRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        // A negative distance drags the finger upward; at the end of the list this asks for the
        // next page.
        TestSupport.drag(page.shSwipeRefreshLayout, -2400);
        waitFor("the second page", () -> names(page).size() == 12);
        // One insert of 2 rows at position 10: 10 shown + 2 appended = 12, and page 1 was not
        // reloaded.
        assertEquals(Arrays.asList("10+2"), inserted);
        assertEquals(first, names(page).subList(0, 10));
        // Compared as sets, so only membership counts: these are the twelve seed goods whose store
        // name holds 记.
        assertEquals(new TreeSet<>(Arrays.asList("西红柿", "黄瓜", "上海青", "菠菜", "香菇", "卤牛肉", "草莓", "砂糖橘", "车厘子",
            "土鸡蛋", "嫩豆腐", "豆浆")), new TreeSet<>(names(page)));

        // A third pull asks for a page that comes back empty: the end toast shows and the twelve
        // rows stay.
        TestSupport.drag(page.shSwipeRefreshLayout, -1200);
        waitFor("the empty third page", () -> "没有更多啦".equals(lastToast()));
        assertEquals(12, names(page).size());

        // Refresh is a pull down from the top, so the list is scrolled back first; afterwards the
        // list must equal the first ten names in their first order.
        page.mRecyclerView.scrollToPosition(0);
        idle();
        refresh(page);
        assertEquals(first, names(page));
    }

    /** The price and sales sorts turn each other off, and pull to refresh keeps the one that is on. */
    @Test
    public void sortsExcludeEachOtherAndRefreshKeepsTheSort() throws Exception {
        TestSupport.server();
        SearchResultActivity results = resultsFor("记");
        GoodsSearchResultFragment page = goodsPage(results);
        waitFor("the first page", () -> names(page).size() == 10);
        View root = page.getView();
        TextView price = root.findViewById(R.id.price);
        TextView sold = root.findViewById(R.id.sold);

        // The first tap on the price header sorts cheapest first; the trailing comments give the
        // prices that decide the first row.
        tap(page, R.id.price_sort);
        assertEquals("价低优先", price.getText().toString());
        assertEquals("上海青", names(page).get(0));                          // 2.50
        // A second tap on the same header reverses the direction.
        tap(page, R.id.price_sort);
        assertEquals("价高优先", price.getText().toString());
        assertEquals("车厘子", names(page).get(0));                          // 79.00
        List<String> dearestFirst = names(page);
        // Refresh reloads page 1 with the sort that is on, so the order must not change.
        refresh(page);
        assertEquals(dearestFirst, names(page));

        // Turning the sales sort on puts the price label back to 价格, which is how the two sorts
        // exclude each other.
        tap(page, R.id.sold_sort);
        assertEquals("销量优先", sold.getText().toString());
        assertEquals("价格", price.getText().toString());
        assertEquals("土鸡蛋", names(page).get(0));                          // 90 sold
        List<String> bySales = names(page);
        refresh(page);
        assertEquals(bySales, names(page));
        // A second tap on the sales header reverses it to the least sold first.
        tap(page, R.id.sold_sort);
        assertEquals("销量最低", sold.getText().toString());
        assertEquals("豆浆", names(page).get(0));                            // 12 sold
    }

    @Test
    public void keyNothingMatchesListsNoGoodsAndNoShops() throws Exception {
        TestSupport.server();
        SearchResultActivity results = resultsFor("火星");
        GoodsSearchResultFragment goodsTab = goodsPage(results);
        // Selecting the second tab creates the shop fragment, so both tabs send their request for
        // the key.
        results.<TabLayout>findViewById(R.id.mTabLayout).getTabAt(1).select();
        ShopSearchResultFragment shopsTab = page(results, ShopSearchResultFragment.class);
        // With no rows there is no visible change to wait for, so pageIndex reaching 1 in each
        // fragment is taken as its answer having been handled.
        waitFor("both answers", () -> goodsTab.pageIndex == 1 && shopsTab.pageIndex == 1);
        // When nothing matches, the goods tab never gets an adapter, while the shop tab has an
        // adapter that holds zero items.
        assertNull(goodsTab.mRecyclerView.getAdapter());
        assertEquals(0, shopsTab.resultAdapter2.getItemCount());
    }

    /** Opens the search screen, types the key and presses search; returns the results screen it opened. */
    private static SearchResultActivity resultsFor(String key) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search_text);
        // The box is focused, and Robolectric is told it is the current focus, before the search
        // action is sent through the editor.
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results screen is built from the intent the search screen started, so the key
        // reaches it the way a real search passes it.
        return Robolectric.buildActivity(SearchResultActivity.class, nextStarted(search)).setup().get();
    }

    private static GoodsSearchResultFragment goodsPage(SearchResultActivity results) {
        return page(results, GoodsSearchResultFragment.class);
    }

    /**
     * Returns the first fragment of the given type that the activity's manager holds; if the tab
     * has not been created yet, it fails naming the type.
     */
    private static <T extends Fragment> T page(SearchResultActivity results, Class<T> type) {
        for (Fragment f : results.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<CategoryGoodsDetailsBean2> goods(GoodsSearchResultFragment page) {
        RecyclerView.Adapter<?> adapter = page.mRecyclerView.getAdapter();
        // A missing adapter counts as no goods; otherwise the adapter's data list itself is
        // returned, and tap and refresh compare it by identity.
        return adapter == null ? new ArrayList<>() : ((CategoryAdapter) adapter).getData();
    }

    private static List<String> names(GoodsSearchResultFragment page) {
        List<String> names = new ArrayList<>();
        for (CategoryGoodsDetailsBean2 goods : goods(page)) {
            names.add(goods.getCommodity_name());
        }
        return names;
    }

    /** Taps a sort button and waits for page 1 in the new order. */
    private static void tap(GoodsSearchResultFragment page, int button) {
        // The wait ends only when the adapter gives back a different list object, so each new page
        // is expected to replace the list rather than refill it.
        List<CategoryGoodsDetailsBean2> shown = goods(page);
        page.getView().findViewById(button).performClick();
        waitFor("the sorted page", () -> goods(page) != shown);
    }

    /** Pulls the list down and waits for page 1 to come back. */
    private static void refresh(GoodsSearchResultFragment page) {
        List<CategoryGoodsDetailsBean2> shown = goods(page);
        // A positive distance drags downward; from the top of the list that is a pull to refresh.
        TestSupport.drag(page.shSwipeRefreshLayout, 600);
        waitFor("the refresh", () -> goods(page) != shown);
    }
}

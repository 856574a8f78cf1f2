package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.pelravan.user.bean.SearchCategoryStoreBean.StoreListBean;
import com.pelravan.user.util.SPUtil;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToDoubleFunction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J7: the shops page of the search results (rows that open the shop and its top goods; sort by score or sales; pull to
 * refresh and to load more). Seed shops whose name holds 记: 张记蔬菜, 陈记水果, 周记蛋品豆腐, 赵记熟食 (one page).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchResultFragmentTest {

    @Test
    public void keywordOnTheShopsTabListsShopsThatOpenTheShopAndItsGoods() throws Exception {
        TestSupport.server();
        SearchResultActivity results = shopResultsFor("记");
        assertEquals(1, results.<ViewPager>findViewById(R.id.search_ViewPager).getCurrentItem());
        ShopSearchResultFragment page = shopPage(results);
        waitFor("the shops", () -> page.collectStoreListBeans.size() == 4 && page.mRecyclerView.getChildCount() > 0);
        View row = page.mRecyclerView.getChildAt(0);
        StoreListBean shop = page.collectStoreListBeans.get(0);
        assertEquals(shop.getStore_name(), row.<TextView>findViewById(R.id.tv_store_name).getText().toString());
        assertEquals("销量" + shop.getSale_volume() + "  共" + shop.getCommodity_sum() + "件商品",
            row.<TextView>findViewById(R.id.tv_info).getText().toString());

        row.findViewById(R.id.tv_go_store).performClick();
        Intent store = nextStarted(results);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(shop.getId(), store.getIntExtra("store_id", 0));
        assertEquals(shop.getStore_name(), store.getStringExtra("store_name"));

        row.findViewById(R.id.iv_top0).performClick();
        Intent goods = nextStarted(results);
        int top = shop.getTop3Commoditys().get(0).getId();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(top, goods.getIntExtra("id", 0));
        assertEquals("http://www.market.example/marketApp/inset/index.html?china_id=" + SPUtil.getShareString(SPUtil.ChinaId)
            + "&commodity_id=" + top, goods.getStringExtra("url"));
    }

    /** ShopSearchResultFragment:150/:164: pull to refresh and load more send the score sort as score_type, as its button does. */
    @Test
    public void scoreSortIsKeptByRefreshAndLoadMore() throws Exception {
        TestSupport.server();
        SearchResultActivity results = shopResultsFor("记");
        ShopSearchResultFragment page = shopPage(results);
        waitFor("the shops", () -> page.collectStoreListBeans.size() == 4);
        TextView score = page.getView().findViewById(R.id.score);
        TextView sold = page.getView().findViewById(R.id.sold);
        AtomicInteger answers = new AtomicInteger();
        page.resultAdapter2.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers.incrementAndGet();
            }
        });

        answer(answers, () -> page.getView().findViewById(R.id.score_sort).performClick());
        assertEquals("高分优先", score.getText().toString());
        assertOrder(page, StoreListBean::getScore, -1);
        answer(answers, () -> page.getView().findViewById(R.id.score_sort).performClick());
        assertEquals("低分优先", score.getText().toString());
        assertOrder(page, StoreListBean::getScore, 1);

        answer(answers, () -> TestSupport.drag(page.shSwipeRefreshLayout, 600));
        assertOrder(page, StoreListBean::getScore, 1);
        answer(answers, () -> TestSupport.drag(page.shSwipeRefreshLayout, -2400));   // page 2 is empty: the list stays
        assertEquals(2, page.pageIndex);
        assertEquals(4, page.collectStoreListBeans.size());
        assertOrder(page, StoreListBean::getScore, 1);

        answer(answers, () -> page.getView().findViewById(R.id.sold_sort).performClick());
        assertEquals("销量最低", sold.getText().toString());
        assertEquals("评分", score.getText().toString());
        page.mRecyclerView.scrollToPosition(0);
        idle();
        answer(answers, () -> TestSupport.drag(page.shSwipeRefreshLayout, 600));
        assertEquals(1, page.pageIndex);
        assertOrder(page, StoreListBean::getSale_volume, 1);
    }

    @Test
    public void topGoodsPicturesOpenOnlyTheGoodsTheShopHas() throws Exception {
        TestSupport.server();
        SearchResultActivity results = shopResultsFor("熟食");                // 赵记熟食 sells one goods
        ShopSearchResultFragment page = shopPage(results);
        waitFor("the shop", () -> page.mRecyclerView.getChildCount() == 1);
        View row = page.mRecyclerView.getChildAt(0);
        row.findViewById(R.id.iv_top1).performClick();
        row.findViewById(R.id.iv_top2).performClick();
        assertNull(nextStarted(results));
        row.findViewById(R.id.iv_top0).performClick();
        assertEquals(205, nextStarted(results).getIntExtra("id", 0));
    }

    /** Opens the search screen, picks its shops tab, types the key and presses search; returns the results screen. */
    private static SearchResultActivity shopResultsFor(String key) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.<TabLayout>findViewById(R.id.mTabLayout).getTabAt(1).select();
        idle();
        EditText box = search.findViewById(R.id.et_search_text);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Robolectric.buildActivity(SearchResultActivity.class, nextStarted(search)).setup().get();
    }

    private static ShopSearchResultFragment shopPage(SearchResultActivity results) {
        for (Fragment f : results.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopSearchResultFragment) {
                return (ShopSearchResultFragment) f;
            }
        }
        throw new AssertionError("no shops page");
    }

    /** Does what asks the server again and waits for its answer to reach the list. */
    private static void answer(AtomicInteger answers, Runnable what) {
        int before = answers.get();
        what.run();
        waitFor("the answer", () -> answers.get() > before);
    }

    /** The shops are in ascending (1) or descending (-1) order of the value, which is not the same for all. */
    private static void assertOrder(ShopSearchResultFragment page, ToDoubleFunction<StoreListBean> value, int direction) {
        StringBuilder shown = new StringBuilder();
        boolean differ = false;
        for (int i = 0; i < page.collectStoreListBeans.size(); i++) {
            double v = value.applyAsDouble(page.collectStoreListBeans.get(i));
            shown.append(page.collectStoreListBeans.get(i).getStore_name()).append('=').append(v).append(' ');
            if (i > 0) {
                double prev = value.applyAsDouble(page.collectStoreListBeans.get(i - 1));
                assertTrue("out of order: " + shown, Double.compare(v, prev) * direction >= 0);
                differ |= v != prev;
            }
        }
        assertTrue("one value for all: " + shown, differ);
    }
}

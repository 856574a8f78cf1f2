/*
 * Tests StoreActivity reached two ways: by a real tap on a goods row's shop line in MainActivity's
 * classification tab, and through openStore, which builds it directly with a store id. The store
 * page hosts StoreAllFragment and StoreNewFragment, found by class in its fragment manager. Their
 * lists are read through the CategoryAdapter's data, so rows and ids show exactly what the adapter
 * holds. Every check waits with waitFor because replies arrive asynchronously, and a changed list
 * reference is how the sort and refresh steps see that a reply has replaced the data.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.pull;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.fragment.SecondCategoryNewFragment;
import com.pelravan.user.fragment.StoreAllFragment;
import com.pelravan.user.fragment.StoreNewFragment;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J26: visit a store from a goods row's shop line: its header, all goods (sorts, refresh, paging) and new goods. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @Test
    public void shopLineOpensTheStoreWithItsGoodsAndNewArrivals() throws Exception {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_classification).performClick();
        SecondCategoryNewFragment category = (SecondCategoryNewFragment) main.getClassificationFragment();
        waitFor("the category goods", () -> category.mRecyclerView.getChildCount() > 0);
        CategoryGoodsDetailsBean2 row = rows(category.mRecyclerView).get(0);
        // The tap goes to the row's ll_shop view; tapping the row itself opens the goods page
        // instead, as AddToCartTest does.
        category.mRecyclerView.getChildAt(0).findViewById(R.id.ll_shop).performClick();
        Intent intent = nextStarted(main);
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        int storeId = intent.getIntExtra("store_id", 0);
        assertEquals(row.getStore_id(), storeId);

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // The header is filled from a server reply, so a non-empty name marks its arrival.
        waitFor("the store header", () -> store.store_name.getText().length() > 0);
        assertEquals(row.getStore_name(), store.store_name.getText().toString());
        assertEquals("收藏", store.tv_shop_collect.getText().toString());
        StoreAllFragment all = fragment(store, StoreAllFragment.class);
        waitFor("all goods", () -> ids(all.mRecyclerView).contains(row.getId()));
        // Every row of the all-goods tab must belong to the store the shop line named.
        for (CategoryGoodsDetailsBean2 goods : rows(all.mRecyclerView)) {
            assertEquals(storeId, goods.getStore_id());
        }

        // The second tab lists the same goods, newest first.
        ((View) findText(store.getWindow().getDecorView(), "新品上架").getParent()).performClick();
        StoreNewFragment news = fragment(store, StoreNewFragment.class);
        // The new-goods fragment's RecyclerView can still be null right after the tab is tapped,
        // hence the null check inside the wait.
        waitFor("new goods", () -> news.mRecyclerView != null && news.mRecyclerView.getChildCount() > 0);
        List<CategoryGoodsDetailsBean2> newest = rows(news.mRecyclerView);
        // Compared as sets: both tabs hold the same goods, only the order differs.
        assertEquals(new HashSet<>(ids(all.mRecyclerView)), new HashSet<>(ids(news.mRecyclerView)));
        for (int i = 1; i < newest.size(); i++) {
            // Times are compared as strings, so each one must sort at or after the next one
            // lexically.
            assertTrue(newest.get(i - 1).getCreate_time().compareTo(newest.get(i).getCreate_time()) >= 0);
        }
        news.mRecyclerView.getChildAt(0).performClick();
        Intent detail = nextStarted(store);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.get(0).getId(), detail.getIntExtra("id", 0));
        // The goods url is built from a fixed prefix, then the china id, then the commodity id at
        // its end.
        assertTrue(detail.getStringExtra("url").startsWith("http://www.market.example/marketApp/inset/index.html?china_id="));
        assertTrue(detail.getStringExtra("url").endsWith("&commodity_id=" + newest.get(0).getId()));
    }

    @Test
    public void sortTapsCycleTheOrderAndARefreshKeepsIt() throws Exception {
        StoreActivity store = openStore(7);
        StoreAllFragment all = fragment(store, StoreAllFragment.class);
        // Store 7 holds five goods on the server, all on page 1.
        waitFor("all goods", () -> ids(all.mRecyclerView).size() == 5);

        View price = store.findViewById(R.id.price_sort);
        View sold = store.findViewById(R.id.sold_sort);
        price.performClick();
        // The first price tap sorts ascending and the second reverses it; the exact ids follow the
        // fixed prices of store 7's goods.
        waitFor("price ascending", () -> ids(all.mRecyclerView).equals(Arrays.asList(103, 102, 104, 101, 105)));
        price.performClick();
        waitFor("price descending", () -> ids(all.mRecyclerView).equals(Arrays.asList(105, 101, 104, 102, 103)));
        List<CategoryGoodsDetailsBean2> byPrice = rows(all.mRecyclerView);
        sold.performClick();
        // The price rows are kept only as a reference: a different list reference shows the sales
        // reply has arrived, and the first sales tap gives ascending sales.
        waitFor("sales ascending", () -> rows(all.mRecyclerView) != byPrice);
        assertTrue(salesAscending(all.mRecyclerView));

        // A pull down reloads page 1 in the order last chosen (the default order is by sales, descending).
        List<CategoryGoodsDetailsBean2> bySales = rows(all.mRecyclerView);
        pull(all.shSwipeRefreshLayout, all.mRecyclerView, false);
        // TestSupport.pull with false is the pull down; the reply replaces the list, so the same
        // reference check spots it.
        waitFor("the refresh", () -> rows(all.mRecyclerView) != bySales);
        assertEquals(5, ids(all.mRecyclerView).size());
        assertTrue(salesAscending(all.mRecyclerView));
    }

    /** Sales change as other tests' orders are received, so the order is checked, not fixed ids. */
    private static boolean salesAscending(RecyclerView list) {
        List<CategoryGoodsDetailsBean2> rows = rows(list);
        for (int i = 1; i < rows.size(); i++) {
            if (rows.get(i - 1).getSale_volume() > rows.get(i).getSale_volume()) {
                return false;
            }
        }
        // Besides no drop between neighbours, the first must be strictly below the last: sales 3,
        // 3, 5 pass, while 4, 4, 4 fail, and so does a single row; an empty list throws.
        return rows.get(0).getSale_volume() < rows.get(rows.size() - 1).getSale_volume();
    }

    @Test
    public void loadMoreAppendsTheNextPageAfterTheLastRow() throws Exception {
        // Store 12 holds twelve goods, so page 1 brings ten and page 2 the remaining two.
        StoreActivity store = openStore(12);
        StoreAllFragment all = fragment(store, StoreAllFragment.class);
        waitFor("page 1", () -> ids(all.mRecyclerView).size() == 10);
        List<int[]> inserted = new ArrayList<>();
        // Registered after page 1 has loaded, so only the insert done by the load more is
        // recorded.
        all.mRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[] {positionStart, itemCount});
            }
        });

        pull(all.shSwipeRefreshLayout, all.mRecyclerView, true);
        waitFor("page 2", () -> ids(all.mRecyclerView).size() == 12);
        // A single insert of 2 rows at position 10 shows page 2 was appended after the last row; a
        // full data change would not call onItemRangeInserted at all.
        assertEquals(1, inserted.size());
        assertEquals(10, inserted.get(0)[0]);
        assertEquals(2, inserted.get(0)[1]);
        // Twelve distinct ids: page 2 repeats nothing from page 1.
        assertEquals(12, new HashSet<>(ids(all.mRecyclerView)).size());
        assertEquals(2, all.pageIndex);

        // Cleared so lastToast can only return a toast shown by this last pull.
        ShadowToast.reset();
        pull(all.shSwipeRefreshLayout, all.mRecyclerView, true);
        waitFor("the end of the list", () -> "没有更多啦".equals(lastToast()));
        // A load more past the last page leaves the twelve rows as they were.
        assertEquals(12, ids(all.mRecyclerView).size());
    }

    @Test
    public void anUnknownStoreShowsTheServerMessage() throws Exception {
        StoreActivity store = openStore(999);
        // Store 999 does not exist on the server, whose refusal message is shown as a toast.
        waitFor("the refusal", () -> "店铺不存在".equals(lastToast()));
        assertEquals("", store.store_name.getText().toString());
        // The refused store never sets an adapter on the all-goods list.
        assertEquals(null, fragment(store, StoreAllFragment.class).mRecyclerView.getAdapter());
    }

    /** StoreActivity as a goods row's shop line starts it. */
    private static StoreActivity openStore(int storeId) throws Exception {
        TestSupport.server();
        // The store_name extra is empty, so the header name can only come from the server reply.
        Intent intent = new Intent().putExtra("store_id", storeId).putExtra("store_name", "");
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T fragment(StoreActivity store, Class<T> type) {
        // The first fragment of the requested class wins; none at all fails the test with an
        // AssertionError naming the class.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<CategoryGoodsDetailsBean2> rows(RecyclerView list) {
        CategoryAdapter adapter = (CategoryAdapter) list.getAdapter();
        // Whatever getData() returns is handed back as is, and the reference checks in the sort
        // test rely on that to tell a new reply from the old data.
        return adapter == null || adapter.getData() == null ? new ArrayList<>() : adapter.getData();
    }

    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (CategoryGoodsDetailsBean2 goods : rows(list)) {
            ids.add(goods.getId());
        }
        return ids;
    }
}

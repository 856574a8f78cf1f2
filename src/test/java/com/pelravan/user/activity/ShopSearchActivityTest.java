/*
 * Drives a store page into its goods search screen under Robolectric, with the server started by
 * TestSupport answering the requests. The test builds StoreActivity for store 7, captures the
 * intent its search field starts, and builds ShopSearchActivity from that intent, so the store id
 * reaches the search only through the extras StoreActivity put there. Typing a key sends a
 * request, waitFor polls until the reply shows up, and names reads the rows from the
 * CategoryAdapter's data rather than from the laid-out views.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J28: search goods inside one store as the user types. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchActivityTest {

    @Test
    public void typingSearchesOnlyThisStoreAndARowOpensTheGoods() throws Exception {
        // Called before any activity is built, because both screens send requests as soon as they
        // are set up.
        TestSupport.server();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, new Intent().putExtra("store_id", 7)).setup().get();
        store.search_tx.performClick();
        Intent intent = nextStarted(store);
        assertEquals(ShopSearchActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent StoreActivity really started, not a hand-made one, so the search
        // depends on the extras the store page passes.
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        // 黄瓜 is this store's; 南瓜 and 冬瓜 belong to another store.
        search.searchKey.setText("瓜");
        waitFor("the results", () -> names(search.mRecyclerView).size() == 1);
        assertEquals("黄瓜", names(search.mRecyclerView).get(0));
        // The adapter can hold the row before the RecyclerView has laid out a child view for it,
        // so the click waits for the view separately.
        waitFor("the result row", () -> search.mRecyclerView.getChildCount() == 1);
        search.mRecyclerView.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(GoodsDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // Started for a result with request code 1, and the id extra 102 must match the
        // commodity_id at the end of the url.
        assertEquals(1, detail.requestCode);
        assertEquals(102, detail.intent.getIntExtra("id", 0));
        assertTrue(detail.intent.getStringExtra("url").endsWith("&commodity_id=102"));

        // Each reply replaces the list: a key nothing matches leaves it empty.
        RecyclerView.Adapter<?> before = search.mRecyclerView.getAdapter();
        search.searchKey.setText("瓜子");
        // Waiting on a new adapter instance rather than on the row count means this still passes
        // when the reply leaves the list empty.
        waitFor("the second reply", () -> search.mRecyclerView.getAdapter() != before);
        assertEquals(0, names(search.mRecyclerView).size());

        search.findViewById(R.id.tv_shopSearch_back).performClick();
        assertTrue(search.isFinishing());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        CategoryAdapter adapter = (CategoryAdapter) list.getAdapter();
        // An empty list is returned while no adapter is set, so waitFor can poll before the first
        // reply arrives.
        if (adapter != null) {
            for (CategoryGoodsDetailsBean2 goods : adapter.getData()) {
                names.add(goods.getCommodity_name());
            }
        }
        return names;
    }
}

package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.tap;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.pelravan.user.TestSupport;
import com.pelravan.user.adapter.CategoryAdapter;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CategoryActivity: nothing in the app starts it; its intent carries category_id and category_name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CategoryActivityTest {

    private static CategoryActivity open() throws Exception {
        TestSupport.server();
        Intent intent = new Intent().putExtra("category_id", 1).putExtra("category_name", "蔬菜");
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // Ten goods make up page 1; paging below counts on this size.
        waitFor("page 1", () -> goods(screen).size() == 10);
        return screen;
    }

    @Test
    public void priceAndSalesSortTheGoods() throws Exception {
        CategoryActivity screen = open();
        ToDoubleFunction<CategoryGoodsDetailsBean2> price = CategoryGoodsDetailsBean2::getSale_price;
        ToDoubleFunction<CategoryGoodsDetailsBean2> sales = CategoryGoodsDetailsBean2::getSale_volume;

        tap(screen.findViewById(com.pelravan.user.R.id.price_sort));
        // Requiring the first price to be 1.2 (and 9.0 below) ties the check to the whole
        // category's extremes, so an already-ordered but stale list cannot pass.
        waitFor("cheapest first", () -> ordered(goods(screen), price, 1) && goods(screen).get(0).getSale_price() == 1.2);
        tap(screen.findViewById(com.pelravan.user.R.id.price_sort));
        waitFor("dearest first", () -> ordered(goods(screen), price, -1) && goods(screen).get(0).getSale_price() == 9.0);
        // For commodity_category_goods sell_type 1 is 销量优先 (the goods search's label), 2 销量最低.
        tap(screen.findViewById(com.pelravan.user.R.id.sold_sort));
        waitFor("most sold first", () -> ordered(goods(screen), sales, -1));
        tap(screen.findViewById(com.pelravan.user.R.id.sold_sort));
        waitFor("fewest sold first", () -> ordered(goods(screen), sales, 1));
        // Two taps before the first answer: the list shows the second tap's order, and the next tap still reaches it.
        screen.findViewById(com.pelravan.user.R.id.price_sort).performClick();
        screen.findViewById(com.pelravan.user.R.id.price_sort).performClick();
        // quiet waits until both requests are answered and half a second has passed. The toggle
        // then went cheapest then dearest from the last state (fewest sold), so dearest first must
        // show. The next single tap must reach cheapest first.
        TestSupport.quiet();
        assertTrue(ordered(goods(screen), price, -1));
        tap(screen.findViewById(com.pelravan.user.R.id.price_sort));
        waitFor("cheapest first again", () -> ordered(goods(screen), price, 1) && goods(screen).get(0).getSale_price() == 1.2);
    }

    @Test
    public void pullUpAppendsTheNextPageUntilThereIsNoMore() throws Exception {
        CategoryActivity screen = open();
        List<int[]> inserted = new ArrayList<>();
        // Recording inserts shows that page 2 is appended as one range starting at 10, not by a
        // full reset.
        screen.mRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[] {positionStart, itemCount});
            }
        });
        TestSupport.pull(screen.shSwipeRefreshLayout, screen.mRecyclerView, true);
        waitFor("page 2", () -> goods(screen).size() > 10);
        int all = goods(screen).size();
        assertEquals(1, inserted.size());
        assertEquals(10, inserted.get(0)[0]);
        assertEquals(all - 10, inserted.get(0)[1]);
        // No goods id appears twice across the two pages.
        assertEquals(all, goods(screen).stream().map(CategoryGoodsDetailsBean2::getId).distinct().count());

        TestSupport.pull(screen.shSwipeRefreshLayout, screen.mRecyclerView, true);
        // Past the last page there is a toast and the list keeps its size.
        waitFor("the end of the list", () -> "没有更多啦".equals(TestSupport.lastToast()));
        assertEquals(all, goods(screen).size());
    }

    private static List<CategoryGoodsDetailsBean2> goods(CategoryActivity screen) {
        RecyclerView.Adapter<?> adapter = screen.mRecyclerView.getAdapter();
        // Before the first answer there is no adapter; an empty list keeps the waits from failing
        // on null.
        return adapter == null ? new ArrayList<>() : ((CategoryAdapter) adapter).getData();
    }

    /** Whether the key never falls (direction 1) or never rises (direction -1) down the list. */
    private static boolean ordered(List<CategoryGoodsDetailsBean2> goods, ToDoubleFunction<CategoryGoodsDetailsBean2> key, int direction) {
        for (int i = 1; i < goods.size(); i++) {
            // With direction -1, prices 1.2 then 3.5 compare to 1, times -1 gives a negative
            // result, so the list is not in descending order.
            if (Double.compare(key.applyAsDouble(goods.get(i)), key.applyAsDouble(goods.get(i - 1))) * direction < 0) {
                return false;
            }
        }
        // Lists with zero or one goods never count as ordered, so a wait cannot pass before the
        // goods arrive.
        return goods.size() > 1;
    }
}

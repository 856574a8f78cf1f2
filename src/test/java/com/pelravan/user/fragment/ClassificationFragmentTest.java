/*
 * Hosts the category grid in a bare FragmentActivity against the test server and waits until its
 * adapter holds five cells. A tap on one cell is followed through the intent the host started:
 * SecondCategoryNewActivity is built from that same intent. Its title and its lists show that the
 * category the cell displayed travels with the intent.
 */
package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.tap;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.SecondCategoryNewActivity;
import com.pelravan.user.app.Constant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The category grid (ClassificationFragment): no screen of the app hosts it, so a bare activity does. A cell
 * opens SecondCategoryNewActivity with the category it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ClassificationFragmentTest {

    @Test
    public void cellOpensItsCategoryScreen() throws Exception {
        TestSupport.server();
        // Constant.MarketId is static, so a value left by an earlier test in the same process
        // would still be set; it is reset before the fragment makes its request.
        Constant.MarketId = "";   // no market chosen in tab 1 yet: goods of every market
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassificationFragment grid = new ClassificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        // The adapter is checked for null first, so the item count is never read before an adapter
        // is set.
        waitFor("the grid", () -> grid.mRecyclerView.getAdapter() != null && grid.mRecyclerView.getAdapter().getItemCount() == 5);
        idle();
        assertEquals("分类", ((TextView) grid.getView().findViewById(R.id.tv_title)).getText().toString());

        tap(findText(grid.getView(), "水产"));
        Intent intent = TestSupport.nextStarted(host);
        assertEquals(SecondCategoryNewActivity.class.getName(), intent.getComponent().getClassName());
        SecondCategoryNewActivity screen = Robolectric.buildActivity(SecondCategoryNewActivity.class, intent).setup().get();
        assertEquals("水产", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The sub-category chips and the goods list load separately, so the wait covers both: the
        // chip 虾蟹 must be drawn and the goods adapter must hold four items.
        waitFor("its sub-categories and goods", () -> findText(screen.groupRecycler, "虾蟹") != null
                && count(screen.mRecyclerView) == 4);
    }

    /**
     * Counts adapter items, not laid-out children, so rows off the screen count too; a list with
     * no adapter counts as zero.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}

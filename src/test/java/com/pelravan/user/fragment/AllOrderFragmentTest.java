/*
 * Hosts order fragments in a bare FragmentActivity and checks what they inflate. The all-orders
 * list is checked both for freshly built rows and for rows that were recycled while scrolling. The
 * four other tabs are only checked for being attached under the content frame.
 */
package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import com.pelravan.user.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order fragments nothing in the app shows: AllOrderFragment with AllOrderAdapter, and the four placeholder tabs. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderFragmentTest {

    /**
     * commitNow attaches the fragment synchronously, and idle then drains the main looper so the
     * returned view is laid out.
     */
    private static View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    /** AllOrderAdapter:46 (mended): rows scrolled away come back at rows of other kinds with those kinds' layouts. */
    @Test
    public void allOrdersRepeatStoreGoodsTotalAndButtonRows() {
        ListView list = show(new AllOrderFragment()).findViewById(R.id.mListView);
        // The adapter reports 40 rows, which repeat in a cycle of four kinds (store, goods, total,
        // buttons).
        assertEquals(40, list.getAdapter().getCount());
        int[] rowIds = {R.id.shop_name, R.id.merchandise_name, R.id.money, R.id.overOrder};
        for (int position = 0; position < 8; position++) {
            // Passing a null convertView makes the adapter build each row fresh. For example,
            // position 5 gives 5 % 4 = 1, so that row must hold merchandise_name.
            View row = list.getAdapter().getView(position, null, list);
            assertNotNull("row " + position, row.findViewById(rowIds[position % 4]));
        }

        for (int page = 0; page < 3; page++) {
            // Scrolling half a screen three times reuses views that left the top for rows of other
            // kinds lower down. Each visible child is then checked against the kind of its
            // absolute position.
            list.scrollListBy(list.getHeight() / 2);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getFirstVisiblePosition() + i;
                assertNotNull("row " + position, list.getChildAt(i).findViewById(rowIds[position % 4]));
            }
        }
    }

    @Test
    public void placeholderTabsShowTheirLayouts() {
        for (Fragment tab : new Fragment[] {new WaitingListFragment(), new WaitingSendFragment(), new WaitingSignFragment(),
                new OverOrderFragment()}) {
            View view = show(tab);
            assertNotNull(tab.getClass().getSimpleName(), view);
            // The fragment's view must sit directly in the host's content frame that show() added
            // it to.
            assertSame(tab.getClass().getSimpleName(), tab.getActivity().findViewById(android.R.id.content), view.getParent());
        }
    }
}

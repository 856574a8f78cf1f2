/*
 * Walks the region picker from the home page: MainActivity starts ThreeJumpActivity, which shows
 * provinces, then cities, then districts in one RecyclerView. Rows are tapped by their text, and
 * the chosen district code is saved in SPUtil before the result is handed back to MainActivity by
 * hand. The MainActivity controller is paused, stopped, restarted and resumed around the picker so
 * it goes through the lifecycle a real trip to another screen would give it.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.fragment.HomeFragment;
import com.pelravan.user.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J3: choose the delivery region from the home page (province, city, district; back steps up a level). */
@RunWith(RobolectricTestRunner.class)
public class ThreeJumpActivityTest {

    @Test
    public void chosenDistrictBecomesTheHomesRegion() throws Exception {
        TestSupport.server();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        HomeFragment home = (HomeFragment) main.getHomeFragment();
        // The home message is filled by a server reply; waiting for it keeps that first request
        // from overlapping the region change.
        waitFor("the home page", () -> home.getHomeMessage().length() > 0);

        main.findViewById(R.id.dingwei).performClick();
        Intent pick = nextStarted(main);
        assertEquals(ThreeJumpActivity.class.getName(), pick.getComponent().getClassName());
        mainController.pause().stop();
        ThreeJumpActivity picker = Robolectric.buildActivity(ThreeJumpActivity.class, pick).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rv_string_list);
        waitFor("the provinces", () -> rows.getChildCount() > 0);
        tapRow(rows, "浙江省");
        tapRow(rows, "温州市");
        assertEquals("鹿城区\n龙湾区\n苍南县\n", TestSupport.texts(rows));
        // Back from the districts returns to the city level, which for this province holds a
        // single row.
        picker.onBackPressed();
        idle();
        assertEquals("温州市\n", TestSupport.texts(rows));
        tapRow(rows, "温州市");
        tapRow(rows, "龙湾区");

        assertTrue(picker.isFinishing());
        // The district code is already saved by the time the picker finishes.
        assertEquals("330303", SPUtil.getShareString(SPUtil.ChinaId));
        mainController.restart();
        // Robolectric does not pass a result between separately built activities, so the picker's
        // result code and intent are delivered to MainActivity here.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        mainController.resume();
        // The address label joins the district name and its code with a dash.
        assertEquals("龙湾区-330303", main.<TextView>findViewById(R.id.address).getText().toString());
        waitFor("the notice of 龙湾区", () -> "永中菜场新店开业，全场包邮".contentEquals(home.getHomeMessage().getText()));
    }

    private static void tapRow(RecyclerView list, String text) {
        // Idling before the scan lets the list lay out its rows, and idling after the click lets
        // the next level replace them; a missing row fails with the texts the list did hold.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + TestSupport.texts(list));
    }
}

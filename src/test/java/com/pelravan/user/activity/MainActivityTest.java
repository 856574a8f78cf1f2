/*
 * Checks MainActivity's tab handling. Tabs are switched by clicking the radio buttons or by
 * calling selectCartify and selectMain, each followed by idle() so fragment transactions commit
 * before visibility is read. Further tests cover the position extra, and recreation keeping one
 * fragment per visited tab in fl_mainContainer. The last test checks the cart badge, which counts
 * cart lines added through the API before the activity is built.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.call;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.fragment.CartFragment;
import com.pelravan.user.fragment.ChiFragment;
import com.pelravan.user.fragment.HomeFragment;
import com.pelravan.user.fragment.MineFragment;
import com.pelravan.user.fragment.SecondCategoryNewFragment;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J1: move around the app (tabs, the "position" extra, the cart badge, the back press that warns before exiting). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowTheirFragmentsAndBackWarnsFirst() throws Exception {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home exists right after setup, before any tab click.
        assertTrue(main.getHomeFragment() instanceof HomeFragment);
        // The cart called up before its tab was ever opened.
        main.selectCartify();
        idle();
        assertTrue(main.getLanziFragment().isVisible());

        main.<RadioButton>findViewById(R.id.rb_classification).performClick();
        idle();
        assertTrue(main.getClassificationFragment() instanceof SecondCategoryNewFragment);
        assertFalse(main.getHomeFragment().isVisible());
        // Three clicks with no idle in between; the single idle afterwards commits them all, and
        // Mine, clicked last, ends up visible.
        main.<RadioButton>findViewById(R.id.rb_lanzi).performClick();
        main.<RadioButton>findViewById(R.id.chi_s_m).performClick();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        idle();
        assertTrue(main.getLanziFragment() instanceof CartFragment);
        assertTrue(main.getChiFragment() instanceof ChiFragment);
        assertTrue(main.getMineFragment() instanceof MineFragment);
        assertTrue(main.getMineFragment().isVisible());

        // The first back press only warns (a second one within 2 s ends the process, which a test cannot host).
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        // startsWith lets the toast carry more text after the warning.
        assertTrue(TestSupport.lastToast().startsWith("再按一次返回键退出"));
    }

    @Test
    public void positionExtraOpensThatTab() {
        // Position 2 selects rb_lanzi, the cart tab; this test needs no server.
        Intent intent = new Intent().putExtra("position", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        assertTrue(main.<RadioButton>findViewById(R.id.rb_lanzi).isChecked());
        assertTrue(main.getLanziFragment().isVisible());
        // Home called up before its tab was ever opened.
        main.selectMain();
        idle();
        assertTrue(main.getHomeFragment().isVisible());
        assertFalse(main.getLanziFragment().isVisible());
    }

    @Test
    public void aRecreatedActivityKeepsOneFragmentPerTab() throws Exception {
        TestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().<RadioButton>findViewById(R.id.rb_mine).performClick();
        idle();
        // recreate rebuilds the activity and restores its fragments from saved state; if tabs were
        // added again on top of the restored ones, the list below would hold duplicates.
        controller.recreate();
        idle();
        MainActivity main = controller.get();
        List<String> tabs = new ArrayList<>();
        // Only fragments hosted in the main container are counted, in the fragment manager's
        // order, each tagged " shown" when visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_mainContainer) {
                tabs.add(f.getClass().getSimpleName() + (f.isVisible() ? " shown" : ""));
            }
        }
        assertEquals("[HomeFragment, MineFragment shown]", tabs.toString());
    }

    @Test
    public void badgeCountsTheCartLinesOfALoggedInUser() throws Exception {
        String userId = login();
        // Two different goods, one of each: the badge counts lines, so it should read 2. They are
        // added before MainActivity is built, so its first cart request already sees them.
        for (String goods : new String[] {"101", "102"}) {
            Map<String, Object> params = new HashMap<>();
            params.put("action", "commodity_add_shopping_cart");
            params.put("user_id", userId);
            params.put("commodity_id", goods);
            params.put("commodity_sum", 1);
            TestSupport.<String>call(s -> RetrofitMethod.getInstance().addCart(s, params));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The badge changes after an asynchronous cart request, so wait until it becomes visible.
        waitFor("the badge", () -> main.getCartBadge().getVisibility() == View.VISIBLE);
        assertEquals("2", main.getCartBadge().getText().toString());
    }
}

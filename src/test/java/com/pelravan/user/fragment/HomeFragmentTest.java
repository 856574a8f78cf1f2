/*
 * Builds MainActivity against the test server and checks its home tab: the notice line, the icon
 * and goods lists, banner and ad taps, pull to refresh, the location fix and the scan button.
 * Location is shaped by system properties that the tests set and that clearLocation removes after
 * each test. A new fix is produced by advancing the main looper five minutes. Taps on rows and
 * banners are checked through the next intent the activity started. Taps that switch tabs are
 * checked through the radio buttons, SPUtil.CategoryId and a wait for tab 1 to settle.
 */
package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.acker.simplezxing.activity.CaptureActivity;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.dialog.LoadDialog;
import com.pelravan.user.util.SPUtil;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J2: the home page (banners, ad, category icons, goods, notice line, pull to refresh); the location and scan rules of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * System properties the tests set to shape the next location fix; they last for the whole JVM,
     * so clearLocation removes each one after every test.
     */
    private static final String[] LOCATION_SETTINGS = {"baidu.location.lat", "baidu.location.lng", "baidu.location.addr", "baidu.location.district"};

    @After
    public void clearLocation() {
        for (String key : LOCATION_SETTINGS) {
            System.clearProperty(key);
        }
    }

    @Test
    public void homeShowsTheRegionsPageAndOpensWhatIsTapped() throws Exception {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // loaded waits for the notice text, the four category icons and at least one goods row.
        HomeFragment home = loaded(main);
        assertEquals("南门菜场、西门菜场今日蔬菜满30减5", home.getHomeMessage().getText().toString());

        tapRow(home.moreRecyclerView, "西红柿");
        // The row 西红柿 opens the goods page of goods 101.
        assertEquals(101, goodsOpened(main));
        home.getCarouselView().findViewById(R.id.image).performClick();   // banner 1: goods 401
        assertEquals(401, goodsOpened(main));

        // The ad points at category 4: the tap switches MainActivity to tab 1 and stores 4 in
        // SPUtil.CategoryId.
        home.getGuangGaoz().performClick();                                 // the ad: category 4
        idle();
        assertTrue(main.<RadioButton>findViewById(R.id.rb_classification).isChecked());
        assertEquals(4, SPUtil.CategoryId);
        // Tab 1 must finish loading before the test returns home, so no answer still out can
        // change what the next steps check.
        tabOneLoaded(main);

        main.<RadioButton>findViewById(R.id.rb_home).performClick();
        idle();
        // Back on home, an icon tap takes the same path with its own category, which is 3 for 水产.
        tapRow(home.iconRecycle, "水产");
        idle();
        assertTrue(main.<RadioButton>findViewById(R.id.rb_classification).isChecked());
        assertTrue(main.getClassificationFragment().isVisible());
        tabOneLoaded(main);
        assertEquals(3, SPUtil.CategoryId);
    }

    /** Tab 1 with its category groups shown and no request still out (a user taps on after it loads). */
    private static void tabOneLoaded(MainActivity main) {
        // All three must hold: the tab's fragment is a SecondCategoryNewFragment, its group list
        // has drawn rows, and no LoadDialog is showing.
        waitFor("tab 1", () -> main.getClassificationFragment() instanceof SecondCategoryNewFragment
                && ((SecondCategoryNewFragment) main.getClassificationFragment()).groupRecycler.getChildCount() > 0
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadDialog && d.isShowing()));
    }

    /** HomeFragment:141 (mended): the location client a refresh replaces, and the last one when the page goes, stop. */
    @Test
    public void pullToRefreshReloadsForTheStoredRegion() throws Exception {
        TestSupport.server();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = loaded(screen.get());
        // The stored region changes only after the first load, so the notice and goods checked
        // below can only come from the refresh.
        SPUtil.setShareString(SPUtil.ChinaId, "330303");

        pullDown(home.swipeRefreshLayout);
        waitFor("the notice of 龙湾区", () -> "永中菜场新店开业，全场包邮".contentEquals(home.getHomeMessage().getText()));
        waitFor("the goods of 永中菜场", () -> findText(home.moreRecyclerView, "土豆") != null);

        // After the screen is destroyed, Longitude is set to 0 and one scan span is let pass; it
        // must still be 0 afterwards.
        screen.pause().stop().destroy();
        SPUtil.setShareFloat(SPUtil.Longitude, 0f);
        nextFix();
        assertEquals(0f, SPUtil.getShareFloat(SPUtil.Longitude), 0f);
    }

    /** HomeFragment:294: the address line shows what follows the district, or the whole address. */
    @Test
    public void locationIsStoredAndTheAddressShownAfterTheDistrict() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TextView address = main.findViewById(R.id.address);
        // The first fix comes before the test sets any property and shows 五马街.
        assertEquals("五马街", address.getText().toString());

        System.setProperty("baidu.location.lat", "27.933");
        System.setProperty("baidu.location.lng", "120.811");
        System.setProperty("baidu.location.addr", "浙江省温州市龙湾区");
        System.setProperty("baidu.location.district", "龙湾区");
        // The address ends in the district 龙湾区, so nothing follows it and the whole address is
        // shown.
        nextFix();
        assertEquals("浙江省温州市龙湾区", address.getText().toString());
        // Latitude and longitude are stored as floats, so they are compared within 1e-4.
        assertEquals(27.933f, SPUtil.getShareFloat(SPUtil.Latitude), 1e-4f);
        assertEquals(120.811f, SPUtil.getShareFloat(SPUtil.Longitude), 1e-4f);

        System.setProperty("baidu.location.addr", "浙江省温州市龙湾区永中街道");
        System.setProperty("baidu.location.district", "");
        // With an empty district the whole address is shown, even though a street follows 龙湾区.
        nextFix();
        assertEquals("浙江省温州市龙湾区永中街道", address.getText().toString());
    }

    @Test
    public void scanNeedsTheCameraAndAStoresCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View scan = main.findViewById(R.id.home_scan);
        scan.performClick();
        // Without the camera permission the tap only asks for it; Robolectric records that request
        // as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(main).getAction());   // no scanner yet
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.performClick();
        Intent capture = nextStarted(main);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The result is handed back as if the scanner had read S0007; it is not taken as a store's
        // code, so a toast shows and nothing is started.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "S0007"));
        assertEquals("不是有效的二维码", TestSupport.lastToast());
        assertNull(nextStarted(main));
    }

    private static HomeFragment loaded(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getHomeFragment();
        // The notice must be non-empty, four icon rows drawn and at least one goods row drawn.
        waitFor("the home page", () -> home.getHomeMessage().length() > 0
            && home.iconRecycle.getChildCount() == 4 && home.moreRecyclerView.getChildCount() > 0);
        return home;
    }

    /** Clicks the row of the list that shows the text. */
    private static void tapRow(RecyclerView list, String text) {
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // The failure message lists every text in the list, so a missing row can be seen.
        throw new AssertionError("no row " + text + " in\n" + TestSupport.texts(list));
    }

    private static int goodsOpened(MainActivity main) {
        Intent intent = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("id", 0);
    }

    /** The location client answers again after its 5-minute scan span. */
    private static void nextFix() {
        // Advancing the main looper five minutes runs the location callbacks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
    }

    /** A finger drags the page down by 600 px and lets go. */
    private static void pullDown(View layout) {
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = 300;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twelve moves of 50 px, 16 ms apart, take the finger from y 300 to 900, and the lift is
        // at 900: a 600 px pull.
        for (int step = 1; step <= 12; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + step * 50, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 13 * 16, MotionEvent.ACTION_UP, x, y + 600, 0));
        idle();
    }
}

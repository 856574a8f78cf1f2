/*
 * Opens the Mine tab of MainActivity, once after login() and once with only the test server
 * running, and checks what the tab shows and where its entries lead. The logged-in case checks the
 * name and masked phone built from the stored login phone, the coupon and point counts loaded from
 * the server, and the order-state dot. The logged-out case checks that the guarded entries show a
 * toast and start nothing, while settings and the avatar still open their screens.
 */
package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.LoginActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.activity.MyAddressActivity;
import com.pelravan.user.activity.MyOrderActivity;
import com.pelravan.user.activity.SetupActivity;
import com.pelravan.user.app.Constant;
import com.pelravan.user.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J32: the account summary on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsTheUserWithMaskedPhoneCouponsPointsAndOrderDot() throws Exception {
        TestSupport.login();
        String phone = SPUtil.getShareString("login_phone");
        // Order_State 1 is stored before the tab opens; with it the wait-to-pay dot is visible and
        // the wait-to-send dot is INVISIBLE, not GONE.
        SPUtil.setShareInt(Constant.Order_State, 1);
        View mine = openMineTab();
        TextView name = mine.findViewById(R.id.userName);
        waitFor("the user's name", () -> name.getText().length() > 0);
        // The name is 用户 plus the phone from index 7 on. The phone line keeps its first three
        // characters, then four stars, then the rest from index 7; for an 11-digit number that
        // hides digits 4 to 7 and keeps the last four.
        assertEquals("用户" + phone.substring(7), name.getText().toString());
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(mine, R.id.userPhone));
        // The counts come from the server after the tab opens, so each is waited for.
        waitFor("the coupon count", () -> "2张".equals(text(mine, R.id.tv_coupon_number)));
        waitFor("the points", () -> "0".equals(text(mine, R.id.tv_integral)));
        assertEquals(View.GONE, mine.findViewById(R.id.loginRegistration).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.v_wait_pay).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.v_wait_send).getVisibility());

        MainActivity main = (MainActivity) mine.getContext();
        mine.findViewById(R.id.myAddress).performClick();
        assertEquals(MyAddressActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The order shortcut opens its tab of the order list and clears the dot's state.
        mine.findViewById(R.id.waitingSend).performClick();
        Intent orders = nextStarted(main);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // Extra "position" 1 selects the tab of the order list that this shortcut stands for.
        assertEquals(1, orders.getIntExtra("position", -1));
        // The tap also resets Order_State to 0.
        assertEquals(0, SPUtil.getShareInt(Constant.Order_State));
    }

    @Test
    public void loggedOutUserIsAskedToLogInFirst() throws Exception {
        TestSupport.server();
        View mine = openMineTab();
        MainActivity main = (MainActivity) mine.getContext();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.loginRegistration).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.userName).getVisibility());
        // Each guarded entry shows the login toast, and nextStarted returning null shows nothing
        // was started.
        for (int id : new int[] {R.id.myAddress, R.id.message, R.id.tv_coupon_number, R.id.tv_integral, R.id.waitingList}) {
            mine.findViewById(id).performClick();
            assertEquals("请先登录", lastToast());
            assertNull(nextStarted(main));
        }
        // Settings and the avatar are not guarded: settings opens SetupActivity and the avatar
        // opens LoginActivity.
        mine.findViewById(R.id.setting).performClick();
        assertEquals(SetupActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        mine.findViewById(R.id.userHead).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    private static View openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        // Idling after the tab switch lets the fragment create its view before getView() is read.
        TestSupport.idle();
        return main.getMineFragment().getView();
    }

    private static String text(View root, int id) {
        return root.<TextView>findViewById(id).getText().toString();
    }
}

/*
 * Tests paying a merchant by scanning its code. The home_scan button starts the capture screen;
 * the code is typed into that screen's first text field and confirmed, and its result, handed back
 * to MainActivity, starts QccodePayActivity with the merchant's name. Paying from the balance
 * toasts, finishes the page and opens PaySuccessActivity. The second test checks the refusals in
 * the order they come: no amount, no login, then no balance.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.acker.simplezxing.activity.CaptureActivity;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: scan a merchant's code on the home page and pay it from the balance; the refusals of the pay page. */
@RunWith(RobolectricTestRunner.class)
public class QccodePayActivityTest {
    /** The payment code of the seed store 张记蔬菜 (its store number is the key). */
    private static final String STORE_CODE = "{\"avatar\":\"https://images.example/store/7.png\",\"key\":\"S0007\",\"name\":\"张记蔬菜\"}";

    @Test
    public void scanAStoresCodeAndPayIt() throws Exception {
        OrderTestSupport.payer();
        // The camera permission is granted first, so home_scan goes straight to the capture
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_scan).performClick();
        Intent scan = nextStarted(main);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        View screen = capture.getWindow().getDecorView();
        // The code is typed into the capture screen's first EditText and confirmed there, so no
        // camera is involved.
        firstEditText(screen).setText(STORE_CODE);
        findText(screen, "确定").performClick();
        // The capture result is handed back to MainActivity by hand, which then starts the pay
        // page.
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        QccodePayActivity pay = Robolectric.buildActivity(QccodePayActivity.class, nextStarted(main)).setup().get();
        assertEquals("张记蔬菜", pay.<TextView>findViewById(R.id.tv_store_name).getText().toString());
        pay.<EditText>findViewById(R.id.et_money).setText("1.50");
        pay.findViewById(R.id.tv_pay).performClick();
        // Success is seen as the next started activity, and only then are the toast and the finish
        // checked.
        waitFor("the payment", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付成功", TestSupport.lastToast());
        assertTrue(pay.isFinishing());

        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, nextStarted(pay)).setup().get();
        assertEquals("商户名称:张记蔬菜", done.storeName.getText().toString());
        // The amount is shown as it was typed, "1.50".
        assertEquals("金额:1.50", done.money.getText().toString());
        done.back.performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void payIsRefusedWithoutAmountLoginOrBalance() throws Exception {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QccodePayActivity.class).putExtra("qccode", STORE_CODE);
        QccodePayActivity pay = Robolectric.buildActivity(QccodePayActivity.class, intent).setup().get();
        EditText money = pay.findViewById(R.id.et_money);
        View confirm = pay.findViewById(R.id.tv_pay);

        // An empty amount is refused first, then "5" without a login, then "5" for a new user with
        // a balance of 0.
        confirm.performClick();
        assertEquals("请输入金额", TestSupport.lastToast());
        money.setText("5");
        confirm.performClick();
        assertEquals("请先登录", TestSupport.lastToast());

        TestSupport.login();                     // a new user: balance 0
        confirm.performClick();
        waitFor("the refusal", () -> "余额不足，请先充值".equals(TestSupport.lastToast()));
        // Idling after the refusal gives any late start a chance to show before checking that
        // nothing started.
        idle();
        assertNull(nextStarted(pay));
        assertFalse(pay.isFinishing());

        // Without a scanned code there is no merchant to pay.
        assertTrue(Robolectric.buildActivity(QccodePayActivity.class).setup().get().isFinishing());
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null when there is
     * none.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Checks the balance screen opened from the Mine tab, the statement screen behind it, and two
 * refusals. The first test makes a withdrawal through the API, reads the balance the server then
 * reports, and expects both screens to agree with it. The other tests cover a tap with no login
 * and a userId the backend rejects.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J44: the balance (Mine → 我的余额) and the balance statement (收支明细). */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    @Test
    public void showsTheBalanceAndTheStatementFromTheMineTab() throws Exception {
        String userId = OrderTestSupport.payer();
        // A withdrawal makes the newest entry of the statement an outgoing one.
        TestSupport.<String>call(s -> RetrofitMethod.getInstance().withdraw(s, userId, "6222000011110000", "张三", "1", "0.01"));
        // The balance is read after the withdrawal, so it already includes that withdrawal.
        double expected = TestSupport.<Double>call(s -> RetrofitMethod.getInstance().getBalance(s, userId)).getData();

        BalanceActivity balance = open(openMineTab());
        TextView label = balance.findViewById(R.id.tv_balance);
        // The label is "¥" plus the double's own toString, so 99.5 would show as ¥99.5.
        // balanceNumber must hold exactly the same value (delta 0).
        waitFor("the balance", () -> ("¥" + expected).equals(label.getText().toString()));
        assertEquals(expected, balance.balanceNumber, 0);

        balance.findViewById(R.id.rl_payment_details).performClick();
        PaymentDetailsActivity details = Robolectric.buildActivity(PaymentDetailsActivity.class, nextStarted(balance)).setup().get();
        assertEquals("收支明细", details.<TextView>findViewById(R.id.tv_title).getText().toString());
        ListView list = details.findViewById(R.id.pay_ListView);
        // More than one drawn row means the statement's entries have arrived.
        waitFor("the statement", () -> list.getChildCount() > 1);
        // Newest first: the withdrawal, then (further down) the card top-up of the payer.
        View newest = list.getChildAt(0);
        assertEquals("提现", text(newest, R.id.way));
        assertEquals("-0.01", text(newest, R.id.add));
        // Each row shows the balance after its entry. It is formatted with Locale.ROOT so the
        // decimal point is a dot whatever the default locale, e.g. 99.5 gives 余额:99.50.
        assertEquals("余额:" + String.format(Locale.ROOT, "%.2f", expected), text(newest, R.id.balance));
        // Selecting the last entry and idling makes the ListView lay out its bottom rows, so its
        // last child is the oldest entry.
        list.setSelection(list.getAdapter().getCount() - 1);
        TestSupport.idle();
        View oldest = list.getChildAt(list.getChildCount() - 1);
        assertEquals("充值卡充值", text(oldest, R.id.way));
        // Only the sign is checked, because the top-up amount is set by payer.
        assertEquals('+', text(oldest, R.id.add).charAt(0));
    }

    @Test
    public void theBalanceNeedsALogin() throws Exception {
        TestSupport.server();
        View mine = openMineTab();
        mine.findViewById(R.id.myMoney).performClick();
        assertEquals("请先登录", lastToast());
        // Besides the toast, no activity is started.
        assertNull(nextStarted((MainActivity) mine.getContext()));
    }

    @Test
    public void aRefusedBalanceAsksToFetchItAgain() throws Exception {
        TestSupport.server();
        // A user id the backend does not know: the balance request is answered with a failure code.
        SPUtil.setShareString("userId", "0");
        Robolectric.buildActivity(BalanceActivity.class).setup();
        waitFor("the refusal", () -> "获取余额失败,请重新获取".equals(lastToast()));
    }

    /**
     * The tab is idled after the click so that the Mine fragment has a view.
     */
    private static View openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        return main.getMineFragment().getView();
    }

    /** Taps 我的余额 on the Mine tab and starts the balance screen it asks for. */
    static BalanceActivity open(View mine) {
        // Package-visible so that other tests can reach the balance screen the same way.
        mine.findViewById(R.id.myMoney).performClick();
        return Robolectric.buildActivity(BalanceActivity.class, nextStarted((MainActivity) mine.getContext())).setup().get();
    }

    private static String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }
}

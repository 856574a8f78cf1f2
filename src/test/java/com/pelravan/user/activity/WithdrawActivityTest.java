/*
 * Covers withdrawals from the Mine tab: BalanceActivity shows the balance, WithdrawActivity takes
 * amount, account, name and type, and WithdrawDetailActivity lists the records ten a page. The
 * first test goes the whole way with a user from OrderTestSupport.payer, reading the balance from
 * the server through RetrofitMethod to compare with the screens. The second checks the validation
 * messages in order, and the third adds withdrawals on the server until there is a second page of
 * records, then drives the record list with simulated finger drags.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.common.XEditText;
import com.pelravan.user.model.WithdrawDetailBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J46: withdraw part of the balance (capped at it) and see the withdrawal records (提现明细). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Test
    public void aWithdrawalIsCappedAtTheBalanceAndListed() throws Exception {
        String userId = OrderTestSupport.payer();
        // Read from the server before any screen is opened, as the value every later check is
        // measured against.
        double before = balanceOf(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.myMoney).performClick();
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, nextStarted(main)).setup().get();
        TextView label = balance.findViewById(R.id.tv_balance);
        // The label is ¥ followed by the double's own string form, so a balance of 123.5 shows as
        // ¥123.5.
        waitFor("the balance", () -> ("¥" + before).equals(label.getText().toString()));

        balance.findViewById(R.id.tv_withdraw).performClick();
        Intent toWithdraw = nextStarted(balance);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, toWithdraw).setup().get();
        assertEquals("提现", withdraw.<TextView>findViewById(R.id.tv_title).getText().toString());
        XEditText money = withdraw.findViewById(R.id.money);
        assertEquals("可提现总额:" + before, money.getHint().toString());
        // Keys that would take the amount past the balance are refused: 1, 10, ... up to the balance stay.
        type(money, "10000000");
        String capped = "1";
        while (Double.parseDouble(capped + "0") <= before) {
            capped += "0";
        }
        assertEquals(capped, money.getText().toString());
        // Two decimals at most.
        money.setText("");
        // The third decimal is refused, so 1.005 leaves 1.00.
        type(money, "1.005");
        assertEquals("1.00", money.getText().toString());

        withdraw.<EditText>findViewById(R.id.number).setText("6222000011112222");
        withdraw.<EditText>findViewById(R.id.name).setText("张三");
        withdraw.findViewById(R.id.zfb).performClick();
        // The type taps replace each other and the last one, the bank card, is kept, as the record
        // line checked at the end shows.
        withdraw.findViewById(R.id.bank).performClick();
        assertFalse(withdraw.findViewById(R.id.default_btn0).isSelected());
        withdraw.findViewById(R.id.withdraw).performClick();
        waitFor("the withdrawal", withdraw::isFinishing);
        assertEquals("提现申请已提交，请等待审核", lastToast());
        // Result code 1 is what BalanceActivity receives here before the balance label is waited
        // on again.
        assertEquals(1, shadowOf(withdraw).getResultCode());
        shadowOf(balance).receiveResult(toWithdraw, 1, null);
        double after = balanceOf(userId);
        // One yuan is deducted; the tolerance absorbs double rounding.
        assertEquals(before - 1, after, 0.001);
        waitFor("the new balance", () -> ("¥" + after).equals(label.getText().toString()));

        balance.findViewById(R.id.tv_withdraw).performClick();
        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class, nextStarted(balance)).setup().get();
        again.findViewById(R.id.tv_withdraw_detail).performClick();
        WithdrawDetailActivity records = Robolectric.buildActivity(WithdrawDetailActivity.class, nextStarted(again)).setup().get();
        assertEquals("提现明细", records.<TextView>findViewById(R.id.tv_title).getText().toString());
        waitFor("the records", () -> records.recyclerView.getChildCount() > 0);
        View newest = records.recyclerView.getChildAt(0);
        // The newest record is the first row: minus the amount with two decimals, the type, name
        // and number, a pending state and no review time.
        assertEquals("-1.00", text(newest, R.id.tv_withdraw_amount));
        assertEquals("银行卡 张三 6222000011112222", text(newest, R.id.tv_withdraw_account));
        assertEquals("审核中", text(newest, R.id.tv_withdraw_state));
        assertEquals(View.GONE, newest.findViewById(R.id.tv_withdraw_review_time).getVisibility());
    }

    @Test
    public void checksAccountNameTypeThenAmount() {
        // The balance arrives as an extra, so this screen is tested without going through
        // BalanceActivity.
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
            new Intent().putExtra("balance", 50.0)).setup().get();
        // Each tap reports only the first missing input, in the order account, name, type, amount.
        View tap = withdraw.findViewById(R.id.withdraw);
        tap.performClick();
        assertEquals("提现帐号不能为空", lastToast());
        withdraw.<EditText>findViewById(R.id.number).setText("zhangsan@example.com");
        tap.performClick();
        assertEquals("姓名不能为空", lastToast());
        withdraw.<EditText>findViewById(R.id.name).setText("张三");
        tap.performClick();
        assertEquals("请选择提现类型", lastToast());
        withdraw.findViewById(R.id.zfb).performClick();
        tap.performClick();
        assertEquals("请输入提现金额", lastToast());
        assertFalse(withdraw.isFinishing());
    }

    /** The records come ten a page: pulling up appends the next page, then says there is no more; pulling down starts again. */
    @Test
    public void pullingUpAppendsTheNextPageOfRecords() throws Exception {
        String userId = OrderTestSupport.payer();
        // Each 0.01 withdrawal adds one record, so this runs until page 2 has at least one row;
        // the check after it requires fewer than 21 records in all.
        while (recordsOnPage(userId, 2) == 0) {
            TestSupport.<String>call(s -> RetrofitMethod.getInstance().withdraw(s, userId, "zhangsan@example.com", "张三", "1", "0.01"));
        }
        int second = recordsOnPage(userId, 2);
        assertTrue("a third page", recordsOnPage(userId, 3) == 0);
        WithdrawDetailActivity records = Robolectric.buildActivity(WithdrawDetailActivity.class).setup().get();
        RecyclerView list = records.recyclerView;
        // A full first page of ten rows is required before anything else.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // The rows the list is told about are the ones appended (RecyclerView trusts the notice for its
        // animations and view positions).
        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
                inserted.add(itemCount);
            }
        });
        // Scrolling to the last row of page 1 puts the list at its bottom, where a pull up asks
        // for more.
        list.scrollToPosition(9);
        TestSupport.idle();
        pull(records.shSwipeRefreshLayout, -1);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 10 + second);
        // One insert, starting at position 10 and as long as page 2.
        assertEquals(Arrays.asList(10, second), inserted);
        list.scrollToPosition(9 + second);
        TestSupport.idle();
        // The appended last row must be reachable as a laid-out view; the failure message lists
        // the row texts.
        assertTrue(TestSupport.texts(list), list.findViewHolderForAdapterPosition(9 + second) != null);

        // Cleared so only the end-of-records toast from this pull can match.
        ShadowToast.reset();
        pull(records.shSwipeRefreshLayout, -1);
        waitFor("the end of the records", () -> "没有更多啦".equals(lastToast()));
        assertEquals(10 + second, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        TestSupport.idle();
        // Back at the top, a pull down reloads page 1 alone, dropping the appended rows.
        pull(records.shSwipeRefreshLayout, 1);
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);
    }

    private static double balanceOf(String userId) {
        return TestSupport.<Double>call(s -> RetrofitMethod.getInstance().getBalance(s, userId)).getData();
    }

    private static int recordsOnPage(String userId, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "user_encashment_detail");
        params.put("user_id", userId);
        params.put("pageIndex", page);
        List<WithdrawDetailBean> rows = TestSupport.<List<WithdrawDetailBean>>call(
            s -> RetrofitMethod.getInstance().getWithdrawDetail(s, params)).getData();
        // The number of records the server returns for that page, from 0 to 10.
        return rows.size();
    }

    /** Key presses, one character at a time (each goes through the field's input filters). */
    private static void type(EditText field, String keys) {
        // Appended one character at a time so the field's filters judge every key against the text
        // already there, refusing single keys as in the capped amount above.
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** A finger drag over the list: direction +1 pulls down (refresh), -1 pulls up (load more). */
    private static void pull(View layout, int direction) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // A pull down starts at 20% of the height and a pull up at 80%, so the drag stays inside
        // the view.
        float y = direction > 0 ? layout.getHeight() * 0.2f : layout.getHeight() * 0.8f;
        // Ten moves of 40 dp each, 16 ms apart: at density 1 the finger travels 400 px in all, up
        // when direction is -1.
        float step = direction * 40 * layout.getResources().getDisplayMetrics().density;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        // Idling lets the refresh or load-more work posted by the gesture run.
        TestSupport.idle();
    }

    private static String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }
}

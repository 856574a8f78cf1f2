/*
 * Tests the pay dialog opened from an unpaid order's row in the order list, under Robolectric.
 * openPayDialog logs in a new user, creates one order, opens MyOrderActivity and taps the row's
 * 去支付 button. It keeps the activity and the order in fields so each test can check afterwards
 * whether the order list finished and whether the order is still listed. The tests pick a pay
 * option, press pay and check the toast, the confirm dialog or the started intent. Closing the
 * dialog brings up a CenterDialog, and its sure button restarts the order list.
 */
package com.pelravan.user.dialog;

import static com.pelravan.user.OrderTestSupport.orderRow;
import static com.pelravan.user.OrderTestSupport.started;
import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import com.ccb.ccbnetpay.activity.CcbUnionPayActivity;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.MyOrderActivity;
import com.pelravan.user.app.Constant;
import com.pelravan.user.model.OrderBean;
import com.pelravan.user.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J15: pay an order from the list's 去支付 (the confirm screen's own submit is in ConfirmOrderActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    /**
     * Set by openPayDialog, so a test must call it before reading either field.
     */
    private MyOrderActivity orders;
    private OrderBean.OrderInfo.ParentOrderInfo order;

    /** A new user (balance 0) with one unpaid order, and the pay dialog opened from its row. */
    private PayDialog openPayDialog() throws Exception {
        String userId = TestSupport.login();
        order = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO);
        // The "position" extra 0 opens the list on its first tab, where orderRow looks the new
        // order up by its id.
        orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("position", 0)).setup().get();
        findText(orderRow(orders, 0, order.getId()), "去支付").performClick();
        // The latest dialog is the one the row's button just showed, so the cast holds only if
        // nothing else opened a dialog after it.
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("¥2.0", pay.order_price.getText().toString());
        return pay;
    }

    @Test
    public void balanceTooSmallLeavesTheOrderUnpaid() throws Exception {
        PayDialog pay = openPayDialog();
        // No pay option is checked yet, so pay only shows a toast and opens no confirm dialog.
        pay.findViewById(R.id.pay).performClick();
        assertEquals("请选择支付方式", lastToast());

        pay.balance.performClick();
        assertTrue(pay.balance_box.isChecked());
        pay.findViewById(R.id.pay).performClick();
        // The balance option asks for confirmation in an AlertDialog shown on top of the pay
        // dialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否使用余额支付？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs the queued dismiss, so the next assertion sees the dialog closed.
        idle();
        assertFalse(ask.isShowing());
        // Declining sent nothing, so pressing pay again opens a second confirm dialog, and this
        // one is accepted.
        pay.findViewById(R.id.pay).performClick();
        AlertDialog askAgain = (AlertDialog) ShadowDialog.getLatestDialog();
        askAgain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The user's balance is 0 and the order costs 2.0, so the server's answer is a refusal,
        // which waitFor polls for.
        waitFor("the balance answer", () -> "余额不足，请先充值".equals(lastToast()));
        // Any answer counts as a payment for the Mine tab's dot; the dialog and the order stay.
        assertEquals(2, SPUtil.getShareInt(Constant.Order_State));
        assertTrue(pay.isShowing());
        assertFalse(orders.isFinishing());
        // Looks the order's row up again to show the refused payment left it in the list.
        orderRow(orders, 0, order.getId());
    }

    @Test
    public void weChatAnswersUnpaidAndTheBankOpensItsPage() throws Exception {
        PayDialog pay = openPayDialog();
        pay.vx.performClick();
        assertTrue(pay.vx_box.isChecked());
        pay.findViewById(R.id.pay).performClick();
        waitFor("the WeChat answer", () -> "支付失败".equals(lastToast()));
        assertTrue(pay.isShowing());

        // Checking the bank option unchecks vx, so the boxes act as a single choice.
        pay.bank_balance.performClick();
        assertTrue(pay.bank_balance_box.isChecked());
        assertFalse(pay.vx_box.isChecked());
        // started returns the intent that the pay click starts from the order list.
        Intent bank = started(orders, () -> pay.findViewById(R.id.pay).performClick());
        assertEquals(CcbUnionPayActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("Py_Ordr_No").startsWith("105"));
        assertTrue(bank.getStringExtra("httpurl").contains("cmdtyOrdrNo=" + order.getId()));
    }

    @Test
    public void closingAsksWhetherToOpenTheOrders() throws Exception {
        PayDialog pay = openPayDialog();
        // Cancel closes only the prompt, and the pay dialog stays open for the second attempt.
        pay.close.performClick();
        CenterDialog prompt = (CenterDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否跳转到我的订单", ((TextView) prompt.findViewById(R.id.dialog_text)).getText().toString());
        ((TextView) prompt.findViewById(R.id.dialog_cancel)).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(pay.isShowing());

        pay.close.performClick();
        CenterDialog again = (CenterDialog) ShadowDialog.getLatestDialog();
        // Sure starts MyOrderActivity again on tab 0 and finishes the current list.
        Intent toOrders = started(orders, () -> again.findViewById(R.id.dialog_sure).performClick());
        assertEquals(MyOrderActivity.class.getName(), toOrders.getComponent().getClassName());
        assertEquals(0, toOrders.getIntExtra("position", -1));
        assertTrue(orders.isFinishing());
    }
}

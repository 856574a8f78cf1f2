/*
 * Robolectric tests that reach one sub-order's detail screen from the goods row of its parent
 * order's sub-order list, then check the order facts and the hotline prompt. openDetail logs in,
 * makes an unpaid order, catches the intent that the row click starts and builds the detail screen
 * from it, so each test begins with its own order. The first test grants the phone permission
 * before it calls. The second leaves the permission ungranted and answers the request by hand,
 * first denied and then granted.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.OrderTestSupport.rowWith;
import static com.pelravan.user.OrderTestSupport.started;
import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.dialog.CenterDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J19: one sub-order's detail, opened from its goods row, and the hotline. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenOrderDetailActivityTest {

    /** A new user's unpaid order of one 土豆; its detail screen, opened from the goods row of its sub-orders. */
    private static ChildrenOrderDetailActivity openDetail() throws Exception {
        String userId = TestSupport.login();
        String id = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO).getId();
        // ChildOrderActivity is built alone, so the row click opens nothing by itself; started
        // catches the intent it fires, and that intent opens the detail screen.
        ChildOrderActivity children = Robolectric.buildActivity(ChildOrderActivity.class,
            new Intent().putExtra("parent_order_id", id)).setup().get();
        waitFor("the sub-orders", () -> findText(children.childOrderList, "土豆") != null);
        Intent toDetail = started(children, () -> rowWith(children.childOrderList, "土豆").performClick());
        ChildrenOrderDetailActivity detail = Robolectric.buildActivity(ChildrenOrderDetailActivity.class, toDetail).setup().get();
        // The detail fields fill from a server answer, so the assertions wait until the goods list
        // has at least one row.
        waitFor("the detail", () -> detail.mRecyclerView.getChildCount() > 0);
        return detail;
    }

    @Test
    public void detailShowsTheSubOrderAndCallsTheHotline() throws Exception {
        ChildrenOrderDetailActivity detail = openDetail();
        assertEquals("未支付", detail.order_state.getText().toString());
        assertEquals("张三", detail.consignee_name.getText().toString());
        assertEquals("13900001111", detail.consignee_phone.getText().toString());
        assertEquals("浙江省温州市鹿城区人民路1号", detail.address.getText().toString());
        // The list's texts are the failure message, so a missing row shows what the list did hold.
        assertNotNull(TestSupport.texts(detail.mRecyclerView), findText(detail.mRecyclerView, "土豆"));
        assertNotNull(findText(detail.mRecyclerView, "x1"));

        // 取消 only closes the prompt.
        detail.call.performClick();
        CenterDialog prompt = (CenterDialog) ShadowDialog.getLatestDialog();
        // The prompt shows the hotline with spaces between groups of digits, while the dial intent
        // later carries it without spaces.
        assertEquals("123 4567 8900", ((TextView) prompt.findViewById(R.id.dialog_text)).getText().toString());
        // The view with id dialog_sure carries 取消 and dialog_cancel below carries 呼叫, so the
        // labels, not the ids, tell which button does what.
        TextView cancel = prompt.findViewById(R.id.dialog_sure);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(prompt.isShowing());
        assertFalse(detail.isFinishing());

        // With the permission granted first, the call goes straight to an ACTION_CALL intent and
        // the screen finishes.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.call.performClick();
        TextView call = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel);
        assertEquals("呼叫", call.getText().toString());
        Intent dial = started(detail, call::performClick);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:12345678901", dial.getDataString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theHotlineAsksForThePhonePermissionFirst() throws Exception {
        ChildrenOrderDetailActivity detail = openDetail();
        detail.call.performClick();
        // Without the permission, Robolectric records the request as a started
        // ACTION_REQUEST_PERMISSIONS intent, which is how the test sees it.
        Intent ask = started(detail, () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // The screen waits for the answer, its prompt closed.
        assertFalse(detail.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // No system dialog answers in a test, so the result is delivered directly with request
        // code 1. A denial shows a toast and starts nothing, and a later grant dials.
        detail.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败！", lastToast());
        assertNull(TestSupport.nextStarted(detail));
        detail.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:12345678901", TestSupport.nextStarted(detail).getDataString());
    }
}

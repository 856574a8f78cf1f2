/*
 * Builds ChildOrderActivity for orders made through the API and checks where its rows lead, using
 * the intents each tap starts. The unpaid order covers the store, goods detail and store phone
 * rows, with the call permission asked for on the first tap and dialed after it is granted. The
 * paid order is marked delivered, and the test checks the rider's phone and the red-packet share.
 * Stdout is captured while sharing, since the server's answer is only printed.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.OrderTestSupport.rowWith;
import static com.pelravan.user.OrderTestSupport.started;
import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import com.google.gson.JsonParser;
import com.pelravan.user.MarketServerProcess;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.dialog.WeiXinShareDialog;
import com.pelravan.user.util.SPUtil;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J18: an order's sub-orders (store, goods, store phone, rider); J20: share the order's red packet. */
@RunWith(RobolectricTestRunner.class)
public class ChildOrderActivityTest {

    private static ChildOrderActivity open(String parentOrderId) {
        Intent intent = new Intent().putExtra("parent_order_id", parentOrderId);
        ChildOrderActivity children = Robolectric.buildActivity(ChildOrderActivity.class, intent).setup().get();
        // Three rows are enough for the header, goods and footer rows looked up below.
        waitFor("the sub-orders", () -> children.childOrderList.getChildCount() >= 3);
        return children;
    }

    @Test
    public void rowsOpenTheStoreTheGoodsAndTheStorePhone() throws Exception {
        String userId = TestSupport.login();
        String id = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO).getId();
        ChildOrderActivity children = open(id);
        View list = children.childOrderList;
        View header = rowWith(list, "老林蔬菜");
        assertNotNull(findText(header, "待支付"));
        View footer = rowWith(list, "共1件商品 合计 ");
        assertNotNull(findText(footer, "¥2.0"));
        // An unpaid sub-order shows no 评价 button.
        assertNull("评价 only for a received order", findText(footer, "评价"));

        // A tap on the header opens the store and passes its id and name as extras.
        Intent store = started(children, header::performClick);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(12, store.getIntExtra("store_id", 0));
        assertEquals("老林蔬菜", store.getStringExtra("store_name"));

        Intent detail = started(children, () -> rowWith(list, "土豆").performClick());
        assertEquals(ChildrenOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Sub-order ids start with C.
        assertTrue(detail.getStringExtra("order_id").startsWith("C"));

        // The store phone: the first tap only asks for the permission.
        Intent ask = started(children, footer::performClick);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(children).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same tap dials instead of asking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent dial = started(children, footer::performClick);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000012", dial.getDataString());

        // No rider before delivery.
        children.findViewById(R.id.tv_con_qishou).performClick();
        // Before delivery, the rider button only shows a toast.
        assertEquals("骑手还未接单！", lastToast());
    }

    @Test
    public void paidOrderCallsItsRiderAndSharesItsRedPacket() throws Exception {
        String id = OrderTestSupport.paidOrder();
        // deliver answers with JSON; the rider's phone is read from data.delivery_phone.
        String rider = new JsonParser().parse(MarketServerProcess.deliver(id)).getAsJsonObject()
            .getAsJsonObject("data").get("delivery_phone").getAsString();
        // Granted before the screen opens, so the first rider tap dials.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ChildOrderActivity children = open(id);

        Intent dial = started(children, () -> children.findViewById(R.id.tv_con_qishou).performClick());
        assertEquals("tel:" + rider, dial.getDataString());

        // The red packet is offered for a paid order; shared to a WeChat chat (the stand-in's share sheet), the
        // share is reported to the server (share_redpacket, whose answer the app prints).
        waitFor("the red packet", () -> children.ll_hongbao.getVisibility() == View.VISIBLE);
        children.ll_hongbao.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WeiXinShareDialog);
        // The app prints the share_redpacket answer, so stdout is swapped for a buffer. It is put
        // back in finally, even if the wait times out.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Intent share;
        try {
            share = started(children, () -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixin).performClick());
            waitFor("the share to be recorded", () -> new String(out.toByteArray(), StandardCharsets.UTF_8).contains("分享成功"));
        } finally {
            System.setOut(stdout);
        }
        // The chooser wraps the send intent that carries the share text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("【鲜蔬到家】大红包\n手快有，手慢无。\n"));
        // The link carries the order id and, as user_from, the phone stored at login.
        assertTrue(text, text.endsWith("/marketApp/RedPacket/index.html?order_id=" + id + "&user_from=" + SPUtil.getShareString("login_phone")));
    }
}

package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** A screen nothing in the app starts, from its intent: the sub-orders of "parent_order_id" (a String). */
@RunWith(RobolectricTestRunner.class)
public class ChildrenOrderActivityTest {

    @Test
    public void asksForTheSubOrdersOfTheParentOrderIdItIsGiven() throws Exception {
        String userId = TestSupport.login();
        String id = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO).getId();
        ChildrenOrderActivity children = Robolectric.buildActivity(ChildrenOrderActivity.class,
            new Intent().putExtra("parent_order_id", id)).setup().get();
        assertNotNull(children.findViewById(R.id.mRecyclerView));
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the answer", () -> !loading.isShowing());
        // The id is read as the String it is (Bundle warns when a key is read as another type).
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bundle")) {
            assertFalse(item.msg, item.msg.contains("parent_order_id"));
        }
    }
}

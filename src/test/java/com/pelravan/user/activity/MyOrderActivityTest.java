/*
 * Tests MyOrderActivity, whose pager holds one order list per state, tab 0 being 待付款 and tab 4 全部.
 * Orders are made through OrderTestSupport.unpaidOrder and closed through the cancelOrder API.
 * orderRow finds the row of an order id in a tab's list, and started runs an action and returns
 * the Intent it launched. The Order_State shared preference is also checked, because the Mine
 * tab's entry writes it.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.OrderTestSupport.orderList;
import static com.pelravan.user.OrderTestSupport.orderRow;
import static com.pelravan.user.OrderTestSupport.started;
import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.app.Constant;
import com.pelravan.user.model.OrderBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16: my orders by state (tabs, rows, paging); J17: cancel and delete from the list. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void unpaidOrderIsListedFromTheMineTabAndOpensItsSubOrders() throws Exception {
        String userId = TestSupport.login();
        OrderBean.OrderInfo.ParentOrderInfo order = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO);
        // Set to 1 beforehand, so reading 0 afterwards shows the tap wrote it.
        SPUtil.setShareInt(Constant.Order_State, 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        idle();
        // waitingList opens the orders screen on position 0, the unpaid tab.
        Intent toOrders = started(main, () -> main.getMineFragment().getView().findViewById(R.id.waitingList).performClick());
        assertEquals(0, toOrders.getIntExtra("position", -1));
        assertEquals(0, SPUtil.getShareInt(Constant.Order_State));

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, toOrders).setup().get();
        View row = orderRow(orders, 0, order.getId());
        // One potato order: total ¥2.0 with a delivery fee of 0.0, with cancel and pay buttons.
        for (String text : new String[] {"待支付", "(含配送费0.0元)", "土豆......等共1件商品", "¥2.0", "取消订单", "去支付"}) {
            assertNotNull(text + " in\n" + TestSupport.texts(row), findText(row, text));
        }
        // Neither confirm-receipt nor delete is offered on an unpaid order.
        assertNull(findText(row, "确认收货"));
        assertNull(findText(row, "删除订单"));

        // Tapping the row opens ChildOrderActivity for that parent order's id.
        Intent toChildren = started(orders, row::performClick);
        assertEquals(ChildOrderActivity.class.getName(), toChildren.getComponent().getClassName());
        assertEquals(order.getId(), toChildren.getStringExtra("parent_order_id"));
    }

    @Test
    public void ordersNeedALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        idle();
        main.getMineFragment().getView().findViewById(R.id.allOrder).performClick();
        assertEquals("请先登录", lastToast());
        // Without a login, the entry only toasts and starts nothing.
        assertNull(TestSupport.nextStarted(main));
    }

    @Test
    public void orderPositionAloneChoosesTheTab() {
        // The "order_position" extra on its own selects the tab, here tab 3.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("order_position", 3)).setup().get();
        assertEquals(3, orders.orderPager.getCurrentItem());
    }

    /** Cancel and delete rebuild the list on the tab they were tapped in (here 全部); an unpaid order B stays as a marker. */
    @Test
    public void cancelledOrderLeavesTheUnpaidTabAndCanThenBeDeleted() throws Exception {
        String userId = TestSupport.login();
        String a = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO).getId();
        String b = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO).getId();
        // Position 4 opens the 全部 tab, where the cancel and delete taps are made.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("position", 4)).setup().get();

        // Cancelling from the 全部 tab keeps the pager on that tab.
        findText(orderRow(orders, 4, a), "取消订单").performClick();
        waitFor("the cancel", () -> "订单已取消".equals(lastToast()));
        assertEquals(4, orders.orderPager.getCurrentItem());
        // The list shown after the toast is the rebuilt one.
        assertNotNull(findText(orderRow(orders, 4, a), "关闭"));
        // B is found on the unpaid tab first, so the check that A is absent runs on a list that
        // has rows.
        orderRow(orders, 0, b);
        assertNull(findText(orderList(orders, 0), a));

        // Delete is offered on the closed order, unlike on the unpaid row in the first test.
        findText(orderRow(orders, 4, a), "删除订单").performClick();
        waitFor("the delete", () -> "删除成功".equals(lastToast()));
        orderRow(orders, 4, b);
        assertNull(findText(orderList(orders, 4), a));
    }

    /** The tabs ask for their states (待付款: unpaid only; 全部: closed too), ten orders a page, the next on a pull. */
    @Test
    public void tabsFilterByStateAndPullingUpLoadsTheNextPage() throws Exception {
        // Ten cancelled orders and one newer unpaid one give eleven: the unpaid tab lists 1, and
        // 全部 lists the first ten, newest first, which leaves the oldest closed order for page 2.
        String userId = TestSupport.login();
        List<String> closed = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String id = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO).getId();
            TestSupport.<String>call(s -> RetrofitMethod.getInstance().cancelOrder(s, id));
            closed.add(id);
        }
        String unpaid = OrderTestSupport.unpaidOrder(userId, OrderTestSupport.POTATO).getId();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("position", 0)).setup().get();
        orderRow(orders, 0, unpaid);
        assertEquals(1, orderList(orders, 0).getAdapter().getItemCount());

        orderRow(orders, 4, unpaid);
        RecyclerView all = orderList(orders, 4);
        assertEquals(10, all.getAdapter().getItemCount());
        // Newest first, so the oldest order is on page 2. The list is told where its new rows go (it lays them
        // out and animates them from that): after the first ten.
        List<String> inserted = new ArrayList<>();
        // The observer records every range inserted into the adapter as "start+count".
        all.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        // The pull is made on the SHSwipeRefreshLayout that holds the list, with the flag set to
        // true.
        TestSupport.pull((SHSwipeRefreshLayout) all.getParent(), all, true);
        waitFor("the second page", () -> all.getAdapter().getItemCount() == 11);
        // One call of "10+1" means the eleventh row was appended at position 10, not the whole
        // list rebuilt.
        assertEquals(Collections.singletonList("10+1"), inserted);
        // Scrolling to position 10 and idling makes the appended row a laid-out child, where
        // findText can see it.
        all.scrollToPosition(10);
        idle();
        assertNotNull(TestSupport.texts(all), findText(all, closed.get(0)));
    }
}

/*
 * Checks rating a received sub-order. It opens the sub-orders of an order that is already received
 * and follows the intent started by the 评价 button into AppraiseActivity. Submit is pressed after
 * each star tap to find which score is still missing. The screen finishing counts as acceptance,
 * and reopening the sub-orders must then show no 评价 button.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.OrderTestSupport.rowWith;
import static com.pelravan.user.OrderTestSupport.started;
import static com.pelravan.user.OrderTestSupport.tapStar;
import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.pelravan.user.OrderTestSupport;
import com.pelravan.user.R;
import com.pelravan.user.adapter.AppraiseAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: rate a received sub-order from its 评价 button; every goods item and the store need a score. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseActivityTest {

    /**
     * Waits for the goods name rather than for a row count, because the rows appear only once the
     * sub-order request has been answered.
     */
    private static ChildOrderActivity subOrders(String parentOrderId) {
        ChildOrderActivity children = Robolectric.buildActivity(ChildOrderActivity.class,
            new Intent().putExtra("parent_order_id", parentOrderId)).setup().get();
        waitFor("the sub-orders", () -> findText(children.childOrderList, "土豆") != null);
        return children;
    }

    @Test
    public void ratingNeedsTheGoodsAndTheStoreScoredThenCloses() throws Exception {
        String id = OrderTestSupport.receivedOrder();
        ChildOrderActivity children = subOrders(id);
        // The footer row of the one-item sub-order is the row that carries its 评价 button.
        View footer = rowWith(children.childOrderList, "共1件商品 合计 ");
        Intent toRate = started(children, () -> findText(footer, "评价").performClick());
        assertEquals(AppraiseActivity.class.getName(), toRate.getComponent().getClassName());

        AppraiseActivity rate = Robolectric.buildActivity(AppraiseActivity.class, toRate).setup().get();
        // The rating list is ready once it holds two child views.
        waitFor("the goods to rate", () -> rate.recyclerView.getChildCount() == 2);
        View submit = rate.findViewById(R.id.tv_submit_appraise);
        submit.performClick();
        // With nothing scored, the goods check comes first.
        assertEquals("请先评价商品", lastToast());

        // A bar starts unrated: one tap on its fifth star scores 5.
        tapStar(rate.findViewById(R.id.rb_appraise_commodity), 5);
        assertEquals("棒极了", ((TextView) rate.findViewById(R.id.tv_state)).getText().toString());
        ((TextView) rate.findViewById(R.id.et_appraise)).setText("土豆很新鲜");
        assertEquals("土豆很新鲜", ((AppraiseAdapter) rate.recyclerView.getAdapter()).getData()
            .getCommodity_appraise_list().get(0).getAppraise_content());
        submit.performClick();
        assertEquals("请评价店铺", lastToast());
        tapStar(rate.findViewById(R.id.rb_appraise_store_service), 2);
        submit.performClick();
        // Scoring one store bar is not enough: the store refusal stays until both the service bar
        // and the logistics bar have a score.
        assertEquals("请评价店铺", lastToast());
        assertFalse(rate.isFinishing());

        tapStar(rate.findViewById(R.id.rb_appraise_store_logistics), 3);
        submit.performClick();
        // Submitting goes to the backend, so the test waits for the screen to finish instead of
        // checking right away.
        waitFor("the rating to be taken", rate::isFinishing);
        // Rated: the sub-order offers no second rating.
        assertNull(findText(rowWith(subOrders(id).childOrderList, "共1件商品 合计 "), "评价"));
    }
}

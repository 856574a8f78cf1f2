/*
 * Tests the coupon list of a new user, who has two coupons, ￥5.0 and ￥10.0. Opened from the Mine
 * tab, the list only shows them. Opened with Activity set to "ConfirmOrderActivity" and an
 * OrderPrice, a tap picks a coupon: the activity finishes with result code 110 and hands back
 * CouponPrice and couponId. The row helper lays the RecyclerView out and finds a row by its text,
 * failing with a dump of every text when there is none.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J37: the coupon list, and picking a coupon for an order. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void listsTheNewUserCouponsFromTheMineTab() throws Exception {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.tv_coupon_number).performClick();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, nextStarted(main)).setup().get();
        assertEquals("我的优惠券", coupons.<TextView>findViewById(R.id.tv_title).getText().toString());
        RecyclerView list = coupons.findViewById(R.id.rv_collection_list);
        waitFor("the coupons", () -> list.getAdapter().getItemCount() == 2);
        // The expected date is taken in the Asia/Shanghai zone, 30 days on; LocalDate prints it as
        // yyyy-MM-dd, followed by 前使用.
        String until = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(30) + "前使用";
        View five = row(list, "￥5.0");
        assertEquals(until, five.<TextView>findViewById(R.id.tv_coupon_time).getText().toString());
        // row throws when no row shows the text, so this line asserts that the ￥10.0 coupon is
        // listed.
        row(list, "￥10.0");

        // Opened from the Mine tab a tap chooses nothing.
        five.performClick();
        assertFalse(coupons.isFinishing());
    }

    @Test
    public void orderPickerTakesOnlyACouponBelowTheOrderPrice() throws Exception {
        TestSupport.login();
        // With an order of 10.0, the ￥10.0 coupon is refused even though it only equals the price,
        // while ￥5.0 is accepted.
        Intent pick = new Intent().putExtra("Activity", "ConfirmOrderActivity").putExtra("OrderPrice", 10.0);
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, pick).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv_collection_list);
        waitFor("the coupons", () -> list.getAdapter().getItemCount() == 2);
        row(list, "￥10.0").performClick();
        assertEquals("优惠券金额大于订单金额，不能使用该优惠券", lastToast());
        assertFalse(coupons.isFinishing());
        row(list, "￥5.0").performClick();
        assertTrue(coupons.isFinishing());
        assertEquals(110, shadowOf(coupons).getResultCode());
        Intent result = shadowOf(coupons).getResultIntent();
        assertEquals(5.0, result.getDoubleExtra("CouponPrice", 0), 0);
        // The id is assigned by the server, so only a positive value is checked.
        assertTrue(result.getIntExtra("couponId", 0) > 0);
    }

    /** The laid-out row showing that text. */
    private static View row(RecyclerView list, String text) {
        // RecyclerView creates row views only in a layout pass, so the list is measured and laid
        // out at 1080x1920 before its children are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in\n" + TestSupport.texts(list));
    }
}

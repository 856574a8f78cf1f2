/*
 * Checks that the Mine tab's exchange entry opens the points screen. A logged-in user's
 * MainActivity switches to the Mine tab and taps the exchange row. The intent that tap started is
 * then used to build ExchangeActivity, whose title and points count are checked.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J38: the points page. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    @Test
    public void showsThePointsFromTheMineTab() throws Exception {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.tv_exchange).performClick();
        // nextStarted(main) supplies the intent the tap just started, so the screen is built from
        // exactly what the tab asked for.
        ExchangeActivity points = Robolectric.buildActivity(ExchangeActivity.class, nextStarted(main)).setup().get();
        assertEquals("积分兑换", points.<TextView>findViewById(R.id.tv_title).getText().toString());
        TextView number = points.findViewById(R.id.tv_exchange);
        // The count arrives asynchronously, so waitFor polls until the view reads 0, the value
        // this test expects right after login().
        waitFor("the points", () -> "0".equals(number.getText().toString()));
    }
}

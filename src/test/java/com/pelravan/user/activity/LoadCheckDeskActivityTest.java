/*
 * Builds LoadCheckDeskActivity from an intent carrying an order number and a cashier URL, then
 * checks that the loading text is displayed and the screen stays open.
 */
package com.pelravan.user.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import com.pelravan.user.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen nothing in the app starts (PayDialog.showBankPay is never called), from the intent that method builds. */
@RunWith(RobolectricTestRunner.class)
public class LoadCheckDeskActivityTest {

    @Test
    public void showsTheCashierLoadingScreen() {
        // Both extras are set because the screen gets everything it needs from this intent.
        Intent intent = new Intent().putExtra("Py_Ordr_No", "105000000000001")
            .putExtra("url", "http://pay.example/online/mobile/paychoose.html");
        LoadCheckDeskActivity desk = Robolectric.buildActivity(LoadCheckDeskActivity.class, intent).setup().get();
        assertNotNull(TestSupport.findText(desk.getWindow().getDecorView(), "正在加载收银台…"));
        assertFalse(desk.isFinishing());
    }
}

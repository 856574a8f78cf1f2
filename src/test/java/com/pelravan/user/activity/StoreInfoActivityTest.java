/*
 * Opens StoreActivity for store 8, taps its store header and builds StoreInfoActivity from the
 * intent that tap started, so the store id reaches the information screen only through that
 * intent. The title is set during setup, while every other field waits for a server reply; the
 * expected values are those the server holds for store 8.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27: the store header of a store page opens the store's information. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoActivityTest {

    @Test
    public void storeHeaderOpensTheStoreInformation() throws Exception {
        TestSupport.server();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, new Intent().putExtra("store_id", 8)).setup().get();
        store.findViewById(R.id.store).performClick();
        Intent intent = nextStarted(store);
        assertEquals(StoreInfoActivity.class.getName(), intent.getComponent().getClassName());

        StoreInfoActivity info = Robolectric.buildActivity(StoreInfoActivity.class, intent).setup().get();
        assertEquals("店铺信息", info.<TextView>findViewById(R.id.tv_title).getText().toString());
        // The other fields are read as soon as the name is filled, which relies on a single reply
        // filling them all together.
        waitFor("the store information", () -> info.store_name.getText().length() > 0);
        assertEquals("李家鲜肉", info.store_name.getText().toString());
        assertEquals("S0008", info.store_number.getText().toString());
        // score and description_score are expected to show the same value, 4.7, for this store.
        assertEquals("4.7", info.score.getText().toString());
        assertEquals("05:30-18:00", info.store_open_time.getText().toString());
        assertEquals("4.7", info.description_score.getText().toString());
        assertEquals("4.6", info.service_score.getText().toString());
        assertEquals("4.8", info.logistics_score.getText().toString());
    }
}

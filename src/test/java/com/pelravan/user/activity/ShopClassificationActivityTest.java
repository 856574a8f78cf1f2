package com.pelravan.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.pelravan.user.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store categories screen (nothing starts it; it reads no extras): its title, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShopClassificationActivityTest {

    @Test
    public void showsItsTitleAndBackCloses() {
        ShopClassificationActivity screen = Robolectric.buildActivity(ShopClassificationActivity.class).setup().get();
        assertEquals("店铺分类", screen.<TextView>findViewById(R.id.tv_title).getText().toString());
        screen.findViewById(R.id.ll_back).performClick();
        assertTrue(screen.isFinishing());
    }
}

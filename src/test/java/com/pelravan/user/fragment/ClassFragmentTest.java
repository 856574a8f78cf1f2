package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ClassFragment: nothing in the app shows it, so a bare activity hosts it; only its cart bar and pay button act. */
@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

    @Test
    public void cartBarTogglesThePanelAndPayAsksForALogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassFragment fragment = new ClassFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View bg = fragment.getView().findViewById(R.id.rl_bg);

        fragment.categoryCart.performClick();
        idle();
        assertEquals(View.VISIBLE, fragment.cart.getVisibility());
        assertEquals(View.VISIBLE, bg.getVisibility());
        fragment.categoryCart.performClick();
        idle();
        assertEquals(View.GONE, fragment.cart.getVisibility());
        assertEquals(View.GONE, bg.getVisibility());

        // A tap on the open panel closes it too, and the bar opens it again afterwards.
        fragment.categoryCart.performClick();
        fragment.cart.performClick();
        idle();
        assertEquals(View.GONE, fragment.cart.getVisibility());
        fragment.categoryCart.performClick();
        idle();
        assertEquals(View.VISIBLE, fragment.cart.getVisibility());

        fragment.pay.performClick();
        assertEquals("请先登录", TestSupport.lastToast());
    }
}

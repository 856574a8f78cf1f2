/*
 * Adds goods to the cart from two screens and checks the server side through
 * TestSupport.serverCart. Both tests first clear userId in SPUtil so the first try is refused with
 * the log-in toast, then log in and repeat the action on the same screen. The first advances the
 * main looper past the one-second animation before checking MainActivity's cart badge; the second
 * calls the goods page WebView client's shouldOverrideUrlLoading directly with the joincart link.
 */
package com.pelravan.user.adapter;

import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.fragment.SecondCategoryNewFragment;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * J10 add goods to the cart: the buy icon of a CategoryAdapter row (classification tab) and the
 * xiangqu:joincart link of the goods page. A recipe's ingredient row is tested by EatDetailActivityTest (J23).
 */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

    @Test
    public void buyIconOnTheClassificationTabAddsOneAndTheBadgeFollows() throws Exception {
        TestSupport.server();
        // An empty user id counts as logged out, which the first tap relies on.
        SPUtil.setShareString("userId", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = firstGoodsRow(main);
        String name = ((TextView) row.findViewById(R.id.commodity_name)).getText().toString();
        row.findViewById(R.id.buy).performClick();
        assertEquals("请先登录", lastToast());

        // Logging in after the screen is built, and tapping the same row again, shows the login
        // state is read at tap time.
        String user = login();
        row.findViewById(R.id.buy).performClick();
        waitFor("the answer", () -> "添加购物车成功".equals(lastToast()));
        // serverCart lists each goods name with its count, so a single line name=1 means exactly
        // one item was added.
        assertEquals(name + "=1", TestSupport.serverCart(user));
        // The flying picture lands after a second; then MainActivity asks for the cart again.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitFor("the badge", () -> main.getCartBadge().getVisibility() == View.VISIBLE);
        assertEquals("1", main.getCartBadge().getText().toString());
    }

    @Test
    public void joincartLinkOfTheGoodsPageAddsTheGoods() throws Exception {
        TestSupport.server();
        SPUtil.setShareString("userId", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = firstGoodsRow(main);
        String name = ((TextView) row.findViewById(R.id.commodity_name)).getText().toString();
        row.performClick();
        Intent intent = TestSupport.nextStarted(main);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.wv_home_jump);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xiangqu://joincart");
        assertEquals("请先登录", lastToast());
        String user = login();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xiangqu://joincart");
        waitFor("the answer", () -> "添加成功".equals(lastToast()));
        assertEquals(name + "=1", TestSupport.serverCart(user));
    }

    /** Taps the classification tab and returns the first row that can be bought once the list is there. */
    private static View firstGoodsRow(MainActivity main) {
        main.<RadioButton>findViewById(R.id.rb_classification).performClick();
        idle();
        SecondCategoryNewFragment tab = (SecondCategoryNewFragment) main.getClassificationFragment();
        RecyclerView list = tab.mRecyclerView;
        // buyable is called again after the wait and returns the same first eligible row.
        waitFor("goods on sale", () -> buyable(list) != null);
        return buyable(list);
    }

    private static View buyable(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView stock = row.findViewById(R.id.tv_stock_number);
            // A row counts only if its buy icon is visible and its stock label does not show zero
            // portions left.
            if (row.findViewById(R.id.buy).getVisibility() == View.VISIBLE && !"库存剩余0份".contentEquals(stock.getText())) {
                return row;
            }
        }
        return null;
    }
}

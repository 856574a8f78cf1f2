/*
 * Exercises the recipe detail screen with Robolectric on a tall display, so that nested
 * RecyclerView rows are laid out and can be fetched by adapter position. Tests reach the screen
 * either from the food tab of MainActivity or through open, which starts it directly with an eatID
 * extra. Because the recipe data arrives asynchronously, loaded then polls until the menu-name
 * view shows the expected recipe. After UI taps, server state is read back through the app's own
 * Retrofit calls. Share taps are followed through the dialog to the chooser intents the
 * application starts.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.dialog.WeiXinShareDialog;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J23 view a recipe and add an ingredient to the cart, J24 collect and drop it, J25 share it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EatDetailActivityTest {

    @Test
    public void recipeShowsItsIngredientsAndStepsAndAddsOneToTheCart() throws Exception {
        String userId = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.chi_s_m).performClick();
        idle();
        View tab = main.getChiFragment().getView();
        // The card list loads asynchronously. The card is looked up again for the click because
        // the lookup in the condition is not kept.
        waitFor("the recipe cards", () -> findText(tab.findViewById(R.id.rv_eat_list), "香菇青菜") != null);
        ((View) findText(tab.findViewById(R.id.rv_eat_list), "香菇青菜").getParent()).performClick();
        EatDetailActivity detail = Robolectric.buildActivity(EatDetailActivity.class, nextStarted(main)).setup().get();
        loaded(detail, "香菇青菜");

        assertEquals("张记蔬菜", text(detail, R.id.tv_eat_detail_store_name));
        assertEquals("香菇青菜", text(detail, R.id.tv_title));
        assertEquals("未收藏", text(detail, R.id.tv_collect));
        RecyclerView groups = detail.findViewById(R.id.rv_eat_commodity_list);
        // Two ingredient groups; each group row holds its own nested RecyclerView of goods.
        assertEquals(2, groups.getAdapter().getItemCount());
        View greens = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("上海青", ((TextView) greens.findViewById(R.id.tv_commodity_name)).getText().toString());
        RecyclerView greenGoods = greens.findViewById(R.id.rv_commodity_list);
        assertEquals(2, greenGoods.getAdapter().getItemCount());
        // Position 1 of the first group's goods is its second item, whose name and unit price are
        // checked below.
        View spinach = greenGoods.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("菠菜", ((TextView) spinach.findViewById(R.id.tv_commodity_name)).getText().toString());
        assertEquals("￥3.50/500g", ((TextView) spinach.findViewById(R.id.tv_commodity_price)).getText().toString());

        RecyclerView steps = detail.findViewById(R.id.rv_eat_detail);
        // Step 2 of 2 sits at adapter position 2, so the first position of this list is not a
        // step.
        View second = steps.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("步骤2/2", ((TextView) second.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("先炒香菇，再下青菜大火快炒", ((TextView) second.findViewById(R.id.tv_step_detail)).getText().toString());

        // The add tap goes to the server. The toast confirms it, then the cart is read back for
        // the same user: total_sum should be 1, with this item first in the first shop.
        spinach.findViewById(R.id.rl_add_cart).performClick();
        waitFor("the add-to-cart answer", () -> "添加成功".equals(TestSupport.lastToast()));
        CartListBean cart = TestSupport.<CartListBean>call(s -> RetrofitMethod.getInstance().cartList(s, userId)).getData();
        assertEquals(1, cart.getTotal_sum());
        assertEquals("菠菜", cart.getShopping_cart_list().get(0).getCommodity_list().get(0).getCommodity_name());
    }

    @Test
    public void collectingShowsTheServersStateBothWays() throws Exception {
        login();
        EatDetailActivity detail = open(1, "番茄炒蛋");
        detail.findViewById(R.id.tv_collect).performClick();
        // The collect state changes only after the server answers, so the label is awaited before
        // the icon's selected state is checked.
        waitFor("the collected state", () -> "已收藏".equals(text(detail, R.id.tv_collect)));
        assertTrue(detail.findViewById(R.id.iv_collect).isSelected());

        // Tapping the icon rather than the label drops the recipe again, so both views drive the
        // same state.
        detail.findViewById(R.id.iv_collect).performClick();
        waitFor("the dropped state", () -> "未收藏".equals(text(detail, R.id.tv_collect)));
        assertFalse(detail.findViewById(R.id.iv_collect).isSelected());
    }

    /** EatDetailActivity.cancelCollect: without a user the tap only asks to log in. */
    @Test
    public void collectingNeedsALogin() throws Exception {
        // The server is set up but nobody logs in, so there is no user id.
        TestSupport.server();
        EatDetailActivity detail = open(1, "番茄炒蛋");
        detail.findViewById(R.id.iv_collect).performClick();
        // The prompt is checked straight after the tap, before idling. The idle afterwards shows
        // that no server answer changes the label.
        assertEquals("请先登录", TestSupport.lastToast());
        idle();
        assertEquals("未收藏", text(detail, R.id.tv_collect));
    }

    @Test
    public void shareSendsTheRecipePageToAFriendOrMoments() throws Exception {
        TestSupport.server();
        // These stored coordinates reappear as the longitude and latitude parameters of the shared
        // page link.
        SPUtil.setShareFloat(SPUtil.Longitude, 120.65f);
        SPUtil.setShareFloat(SPUtil.Latitude, 28.01f);
        EatDetailActivity detail = open(3, "清蒸鲈鱼");

        detail.findViewById(R.id.tv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WeiXinShareDialog && dialog.isShowing());
        // Choosing the friend option closes the dialog and starts a chooser. Its EXTRA_INTENT
        // carries the recipe name, a newline and the page link as plain text.
        dialog.findViewById(R.id.iv_weixin).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("分享给微信好友", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("清蒸鲈鱼\nhttp://www.shop.example/marketApp/eat_details/index.html?eat_id=3&longitude=120.65&latitude=28.01",
            share.getStringExtra(Intent.EXTRA_TEXT));

        // The second share is opened from the icon rather than the label. It starts exactly one
        // more chooser, so the queue is empty afterwards.
        detail.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_pengyouquan).performClick();
        chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("分享到朋友圈", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static EatDetailActivity open(int eatId, String name) {
        // Builds the start intent by hand with the eatID extra that a list tap would set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EatDetailActivity.class).putExtra("eatID", eatId);
        EatDetailActivity detail = Robolectric.buildActivity(EatDetailActivity.class, intent).setup().get();
        loaded(detail, name);
        return detail;
    }

    private static void loaded(EatDetailActivity detail, String name) {
        // The menu-name view is the marker that the asynchronously loaded detail has been bound.
        waitFor("the recipe " + name, () -> name.equals(text(detail, R.id.tv_eat_detail_menu_name)));
    }

    private static String text(EatDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}

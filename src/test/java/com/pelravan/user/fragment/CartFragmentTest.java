/*
 * Tests the cart tab of MainActivity against the test server: viewing and editing the cart,
 * removing goods and checking out. Each test seeds the server cart through add, then openCart
 * builds MainActivity, taps the cart tab and waits for rows or the empty view. Helpers then find
 * rows by their visible text and click their boxes and buttons. After every click the window is
 * measured and laid out again, so searches see the current rows. The tests assert the bottom bar's
 * total and settle count, toasts and dialogs, and read the server cart back through
 * TestSupport.serverCart.
 */
package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.ConfirmOrderActivity;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.bean.PreorderBean;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.viewmodel.CartVM;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * J11 view and edit the cart, J12 remove goods, J13 check out; all from the cart tab of MainActivity.
 * Seed goods: 张记蔬菜 (market m1) 西红柿 101 ¥4.50, 黄瓜 102 ¥3.00; 李家鲜肉 (m1) 猪小排 201 ¥32.00;
 * 陈记水果 (m2) 草莓 401 ¥29.90.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartFragmentTest {

    /**
     * Both fields are reassigned by openCart, and by the goods-page test when a new MainActivity
     * replaces the first one.
     */
    private MainActivity main;
    private CartFragment cart;

    @Before
    public void freshProcess() {
        // The cart adapter is a static of CartVM: in the app it starts null with the process.
        CartVM.cartAdapter = null;
    }

    @Test
    public void checkingAStoreTotalsItsGoodsAndPlusMinusChangeTheCount() throws Exception {
        // Goods 101 is added twice, so 西红柿 holds 2 pieces in a single row.
        String user = login();
        add(user, 101, 101, 102, 201);
        openCart();
        // Nothing is checked after loading, so the total is ¥0 and there are 0 lines to settle.
        assertBar("合计：¥0", "结算(0)");

        click(storeBox("张记蔬菜"));
        assertTrue(goodsBox("西红柿").isChecked() && goodsBox("黄瓜").isChecked());
        assertFalse(goodsBox("猪小排").isChecked());
        // Two pieces of 西红柿 at 4.50 plus one 黄瓜 at 3.00 give 12.00. The settle count counts goods
        // lines, not pieces, so it is 2.
        assertBar("合计：¥12.00", "结算(2)");

        click(button("黄瓜", "增加"));
        waitFor("黄瓜 x2", () -> "2".equals(count("黄瓜")));
        // 黄瓜 goes to 2, giving 9.00 + 6.00 = 15.00. Below, 西红柿 goes to 1, giving 4.50 + 6.00 =
        // 10.50.
        assertBar("合计：¥15.00", "结算(2)");
        click(button("西红柿", "减少"));
        waitFor("西红柿 x1", () -> "1".equals(count("西红柿")));
        assertBar("合计：¥10.50", "结算(2)");
        // The counts must also have reached the server, not only the screen.
        assertEquals("西红柿=1 黄瓜=2 猪小排=1", TestSupport.serverCart(user));
    }

    @Test
    public void storeAndSelectAllBoxesFollowTheGoodsBoxes() throws Exception {
        add(login(), 101, 102, 201);
        openCart();
        click(goodsBox("西红柿"));
        // With only one of the store's two goods checked, the store box stays unchecked.
        assertFalse(storeBox("张记蔬菜").isChecked());
        assertBar("合计：¥4.50", "结算(1)");
        click(goodsBox("黄瓜"));
        assertTrue(storeBox("张记蔬菜").isChecked());
        assertFalse(selectAll().isChecked());
        click(storeBox("李家鲜肉"));
        assertTrue(goodsBox("猪小排").isChecked());
        assertTrue(selectAll().isChecked());
        // Checking the second store completes every box, so select-all turns on: 4.50 + 3.00 +
        // 32.00 = 39.50.
        assertBar("合计：¥39.50", "结算(3)");

        click(goodsBox("黄瓜"));
        assertFalse(storeBox("张记蔬菜").isChecked());
        assertFalse(selectAll().isChecked());
        // Unchecking 黄瓜 (3.00) drops the total to 36.50 and clears both its store box and
        // select-all.
        assertBar("合计：¥36.50", "结算(2)");
        click(selectAll());
        assertTrue(goodsBox("黄瓜").isChecked() && storeBox("张记蔬菜").isChecked());
        assertBar("合计：¥39.50", "结算(3)");
        click(selectAll());
        assertFalse(goodsBox("西红柿").isChecked() || storeBox("李家鲜肉").isChecked());
        assertBar("合计：¥0", "结算(0)");
    }

    @Test
    public void goodsOfTwoMarketsAreNeverCheckedTogether() throws Exception {
        // 西红柿 comes from market m1 and 草莓 from market m2.
        add(login(), 101, 401);
        openCart();
        click(goodsBox("西红柿"));
        click(goodsBox("草莓"));
        assertEquals("不同菜场不能同时下一单", lastToast());
        // The refused check is undone, so neither the goods box nor its store box is left on.
        assertFalse(goodsBox("草莓").isChecked());
        assertFalse(storeBox("陈记水果").isChecked());
        assertBar("合计：¥4.50", "结算(1)");

        // Select-all is refused as a whole when the list mixes markets, and it checks nothing.
        click(selectAll());
        assertEquals("列表中存在不同菜场商品，请分开结算，分开配送", lastToast());
        assertFalse(selectAll().isChecked());
        assertFalse(goodsBox("草莓").isChecked());
    }

    @Test
    public void emptyCartShowsGoShoppingAndRefusesDeleteAndCheckout() throws Exception {
        login();
        openCart();
        waitFor("the empty view", () -> cart.il_empty_data.getVisibility() == View.VISIBLE);
        // The empty cart still shows the bar, so settle and delete can be tapped and each answers
        // with a toast.
        click(bar("结算(0)"));
        assertEquals("购物车为空", lastToast());
        click(bar("编辑"));
        click(bar("删除"));
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("购物车为空", lastToast());

        TextView goShopping = findText(cart.il_empty_data, "去逛逛");
        assertNotNull(goShopping);
        click(goShopping);
        // 去逛逛 switches MainActivity to the home tab.
        assertTrue(main.<RadioButton>findViewById(R.id.rb_home).isChecked());
        assertTrue(main.getHomeFragment().isVisible());
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() throws Exception {
        TestSupport.server();
        // An empty userId counts as logged out for this test. The server is started because no
        // login call does it here.
        SPUtil.setShareString("userId", "");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login prompt must not appear when the activity starts, only when the cart tab is
        // tapped.
        assertNotEquals("请先登录", lastToast());
        main.<RadioButton>findViewById(R.id.rb_lanzi).performClick();
        idle();
        assertEquals("请先登录", lastToast());
    }

    @Test
    public void minusAtOneAsksAndThenRemovesTheGoods() throws Exception {
        String user = login();
        add(user, 101, 102, 201);
        openCart();
        // The badge counts goods lines: three after adding 101, 102 and 201.
        waitFor("the badge", () -> "3".contentEquals(main.getCartBadge().getText()));

        // The store's first goods goes alone: its header stays while the store has other goods.
        click(button("西红柿", "减少"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "确定要从购物车上删除此商品吗？"));
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the row to go", () -> findText(cart.cartList, "西红柿") == null);
        layout();
        assertNotNull(findText(cart.cartList, "张记蔬菜"));
        assertNotNull(findText(cart.cartList, "黄瓜"));

        click(button("猪小排", "减少"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the row to go", () -> findText(cart.cartList, "猪小排") == null);
        layout();
        // 猪小排 was the store's only goods, so its header goes with it. The server keeps just 黄瓜 and
        // the badge drops to 1.
        assertNull(findText(cart.cartList, "李家鲜肉"));
        assertEquals("黄瓜=1", TestSupport.serverCart(user));
        waitFor("the badge", () -> "1".contentEquals(main.getCartBadge().getText()));
    }

    @Test
    public void cartReopenedByTheGoodsPageLinkActsOnTheNewScreen() throws Exception {
        String user = login();
        add(user, 101, 201);
        openCart();
        MainActivity first = main;
        Intent page = new Intent(first, GoodsDetailActivity.class).putExtra("id", 101)
                .putExtra("url", "http://www.shop.example/marketApp/inset/index.html?china_id=330302&commodity_id=101");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, page).setup().get();
        WebView web = detail.findViewById(R.id.wv_home_jump);
        // The goods page's WebView client handles the cart link and starts an activity, which
        // nextStarted picks up to build a second MainActivity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xiangqu://gocart");
        main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted(detail)).setup().get();
        cart = (CartFragment) main.getLanziFragment();
        waitFor("the cart", () -> cart.cartList.getChildCount() > 0);
        layout();

        // The rows of the new screen are its own: the question shows on it and its badge follows.
        click(button("猪小排", "减少"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog must belong to the new MainActivity, not the first one.
        assertSame(main, activityOf(dialog.getContext()));
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the row to go", () -> findText(cart.cartList, "猪小排") == null);
        waitFor("the badge of the new screen", () -> "1".contentEquals(main.getCartBadge().getText()));
    }

    @Test
    public void editModeDeletesTheCheckedGoods() throws Exception {
        String user = login();
        add(user, 101, 102, 201);
        openCart();
        click(bar("编辑"));
        // Edit mode swaps the settle button for delete, so no 结算 text is left in the bar.
        assertNull(bar("结算(0)"));
        click(bar("删除"));
        // Confirming a delete with nothing checked only shows a toast.
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请选择删除的商品", lastToast());

        // Checking the store checks both of its goods, so 西红柿 and 黄瓜 are deleted while 猪小排 stays.
        click(storeBox("张记蔬菜"));
        click(bar("删除"));
        assertEquals("确定要删除选中的商品？", alertMessage());
        alertButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("张记蔬菜 to go", () -> findText(cart.cartList, "西红柿") == null && findText(cart.cartList, "猪小排") != null);
        assertEquals("猪小排=1", TestSupport.serverCart(user));
        // The remaining 猪小排 is unchecked, so the bar is back at ¥0 with 0 lines.
        assertBar("合计：¥0", "结算(0)");
        assertNull(findText(cart.cartList, "张记蔬菜"));
    }

    @Test
    public void settleSendsTheCheckedGoodsPerStoreAndOpensTheConfirmation() throws Exception {
        add(login(), 101, 101, 102, 201);
        openCart();
        click(bar("结算(0)"));
        // Settling with nothing checked shows a toast and starts nothing.
        assertEquals("您还未选择商品", lastToast());

        click(selectAll());
        click(bar("结算(3)"));
        waitFor("the confirmation", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        PreorderBean.DataBean order = (PreorderBean.DataBean) intent.getSerializableExtra("temp_order");
        // Two 西红柿 at 4.50, one 黄瓜 and one 猪小排 give 9.00 + 3.00 + 32.00 = 44.0 for 2 + 1 + 1 = 4
        // pieces.
        assertEquals(44.0, order.getOrder_info().getParent_order_info().getOrder_price(), 0.001);
        assertEquals(4, order.getOrder_info().getParent_order_info().getCommodity_total_sum());
        List<String> stores = new ArrayList<>();
        for (PreorderBean.DataBean.OrderInfoBean.ChildrenOrderListBean child : order.getOrder_info().getChildren_order_list()) {
            stores.add(child.getStore_name() + ":" + child.getCommodity_list().size());
        }
        // The preorder groups the lines by store: two goods under 张记蔬菜 and one under 李家鲜肉.
        assertEquals("[张记蔬菜:2, 李家鲜肉:1]", stores.toString());
        assertEquals(7, ((PreorderBean.SetsBean) intent.getSerializableExtra("sets_order")).getId());
    }

    // ------------------------------------------------------------------ helpers

    private static void add(String user, int... goods) {
        // Each id adds one piece, so a repeated id raises that goods' count instead of adding a
        // second line. The server's message is used as the failure text when the answer code is
        // not 1.
        for (int id : goods) {
            Map<String, Object> params = new HashMap<>();
            params.put("action", "commodity_add_shopping_cart");
            params.put("user_id", user);
            params.put("commodity_id", id);
            params.put("commodity_sum", 1);
            HttpResponse<String> r = TestSupport.<String>call(s -> RetrofitMethod.getInstance().addCart(s, params));
            assertEquals(r.getMessage(), 1, r.getCode());
        }
    }

    /** Starts the app and taps the cart tab; waits for the list (or the empty view). */
    private void openCart() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_lanzi).performClick();
        idle();
        cart = (CartFragment) main.getLanziFragment();
        // An empty cart never gets adapter rows, so the wait also ends when the empty view shows.
        waitFor("the cart", () -> cart.il_empty_data.getVisibility() == View.VISIBLE
                || cart.cartList.getAdapter() != null && cart.cartList.getAdapter().getItemCount() > 0);
        layout();
    }

    /**
     * Measures the decor view at its current size and lays it out again, so the list's attached
     * children match the latest data before helpers search them.
     */
    private void layout() {
        idle();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private void click(View v) {
        v.performClick();
        layout();
    }

    /** The list row (header or goods) that shows this text. */
    private View row(String text) {
        // Only rows attached to the list are searched, so a row that is scrolled away counts as
        // missing. The error message lists every text on screen.
        for (int i = 0; i < cart.cartList.getChildCount(); i++) {
            View row = cart.cartList.getChildAt(i);
            if (findText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + TestSupport.texts(cart.cartList));
    }

    private CheckBox storeBox(String store) {
        // A store header shows its name as the text of its own CheckBox.
        return (CheckBox) findText(row(store), store);
    }

    private CheckBox goodsBox(String goods) {
        // The first CheckBox in depth-first order is the row's selection box.
        return firstOf(row(goods), CheckBox.class);
    }

    private View button(String goods, String description) {
        ArrayList<View> found = new ArrayList<>();
        row(goods).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Buttons are matched by content description. get(0) throws if the row has none.
        return found.get(0);
    }

    private String count(String goods) {
        ArrayList<View> found = new ArrayList<>();
        View row = row(goods);
        row.findViewsWithText(found, "增加", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ViewGroup parent = (ViewGroup) found.get(0).getParent();
        // The count is the TextView placed just before the 增加 button in the same parent.
        return ((TextView) parent.getChildAt(parent.indexOfChild(found.get(0)) - 1)).getText().toString();
    }

    private CheckBox selectAll() {
        return (CheckBox) bar("全选");
    }

    /** A view of the title or the bottom bar, by its text. */
    private TextView bar(String text) {
        // Searches the whole fragment view, so both the title and the bottom bar are covered. It
        // returns null when no view shows the text.
        return findText(cart.getView(), text);
    }

    private void assertBar(String total, String settle) {
        assertNotNull("no " + total + " in\n" + TestSupport.texts(cart.getView()), bar(total));
        assertNotNull("no " + settle + " in\n" + TestSupport.texts(cart.getView()), bar(settle));
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void alertButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        layout();
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity. A context that is neither
        // would fail the cast.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Searches depth-first, checking the root before its children, and returns null when nothing
     * matches.
     */
    private static <T extends View> T firstOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = firstOf(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Drives the goods detail screen through its WebViewClient, because under Robolectric the WebView
 * renders nothing. The first test reaches the page from a store's new-goods tab and fetches the
 * served HTML itself. It pulls out the xiangqu: links and hands each one to
 * shouldOverrideUrlLoading, then checks the server cart, the recipe intent and the cart-tab
 * intent. The second test starts the page directly as a guest and checks the login toast, http
 * links loaded in place, back-key history and links to outside apps. The helpers find the
 * fragment, scrape the links and choose one by an action substring.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.fragment.StoreNewFragment;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J9: the goods page in a WebView. Under Robolectric the WebView loads nothing, so the test reads the page the
 * backend stand-in serves for the started URL and hands its xiangqu: links to the screen's WebViewClient, as the
 * WebView does when the user taps them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void pageLinksAddToCartOpenARecipeAndTheCart() throws Exception {
        String userId = login();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, new Intent().putExtra("store_id", 7)).setup().get();
        ((View) findText(store.getWindow().getDecorView(), "新品上架").getParent()).performClick();
        // The tab click only adds the fragment, so newGoodsTab finds it by type in the fragment
        // manager to reach its list.
        StoreNewFragment news = newGoodsTab(store);
        // The list fills from a network answer, so wait until the RecyclerView exists and has a
        // row before clicking the first one.
        waitFor("the new goods", () -> news.mRecyclerView != null && news.mRecyclerView.getChildCount() > 0);
        news.mRecyclerView.getChildAt(0).performClick();
        Intent intent = nextStarted(store);
        // The first new-goods row of store 7 carries goods id 105; the url extra of the same
        // intent is scraped for links below.
        assertEquals(105, intent.getIntExtra("id", 0));

        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_home_jump);
        // The screen loads the url extra straight into the WebView; the shadow only records that
        // URL.
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Links come from the server's HTML for that URL, not from the WebView, which has loaded
        // nothing.
        List<String> links = xiangquLinks(intent.getStringExtra("url"));
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true return means the screen handled the joincart link itself; the add request answers
        // asynchronously, so the toast is polled.
        assertTrue(client.shouldOverrideUrlLoading(web, link(links, "joincart")));
        waitFor("the add-to-cart answer", () -> "添加成功".equals(lastToast()));
        // The cart is read back through the API to confirm that the add reached the server: one
        // item in total, and the first line's first goods has the expected name.
        HttpResponse<CartListBean> cart = TestSupport.<CartListBean>call(s -> RetrofitMethod.getInstance().cartList(s, userId));
        assertEquals(1, cart.getData().getTotal_sum());
        assertEquals("香菇", cart.getData().getShopping_cart_list().get(0).getCommodity_list().get(0).getCommodity_name());

        // goeat starts EatDetailActivity with the recipe id 4 and, unlike gocart below, leaves the
        // page open.
        assertTrue(client.shouldOverrideUrlLoading(web, link(links, "goeat")));
        Intent recipe = nextStarted(page);
        assertEquals(EatDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals(4, recipe.getIntExtra("eatID", 0));
        assertFalse(page.isFinishing());

        // gocart starts MainActivity at position 2, the cart tab that MainActivityTest opens with
        // the same extra, and finishes the page.
        assertTrue(client.shouldOverrideUrlLoading(web, link(links, "gocart")));
        Intent cartTab = nextStarted(page);
        assertEquals(MainActivity.class.getName(), cartTab.getComponent().getClassName());
        assertEquals(2, cartTab.getIntExtra("position", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherLinksAndBackAndAGuestAddingToCart() throws Exception {
        // Only the server is started, without login(), and the userId preference is emptied, so
        // the screen sees a guest.
        TestSupport.server();
        SPUtil.setShareString("userId", "");
        // The intent is built by hand, skipping the store list; the url must be one the server
        // serves, so xiangquLinks can read it.
        String url = "http://www.market.example/marketApp/inset/index.html?china_id=330302&commodity_id=101";
        Intent intent = new Intent().putExtra("id", 101).putExtra("url", url);
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_home_jump);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // With an empty userId, joincart stops at a login-prompt toast, which is set
        // synchronously, before any server call.
        client.shouldOverrideUrlLoading(web, link(xiangquLinks(url), "joincart"));
        assertEquals("请先登录", lastToast());

        // http(s) links stay in this WebView, and back then walks its history before leaving the screen.
        String other = "https://www.shop.example/marketApp/activity/index.html?id=1";
        client.shouldOverrideUrlLoading(web, other);
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        // An http(s) link is loaded in place, so no activity is started and nextStarted returns
        // null.
        assertEquals(null, nextStarted(page));
        // Two history entries let the back key go back inside the WebView instead of closing the
        // screen.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(other);
        // A true return means back was consumed; exactly one goBack call and a page that is still
        // open show that the history was walked.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // Any other scheme goes to whichever outside app takes it.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:13900000007"));
        // The outside intent is an implicit ACTION_VIEW with the tel: URI and the BROWSABLE
        // category and no component, so the system chooses the app.
        Intent outside = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("tel:13900000007"), outside.getData());
        assertTrue(outside.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(null, outside.getComponent());
        // A scheme that no app takes leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException; the call still returns true and the page stays open, so the
        // screen absorbs that failure.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertFalse(page.isFinishing());
    }

    /**
     * Returns the first StoreNewFragment attached to the store, and fails the test with an
     * AssertionError when the tab was never added.
     */
    private static StoreNewFragment newGoodsTab(StoreActivity store) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreNewFragment) {
                return (StoreNewFragment) f;
            }
        }
        throw new AssertionError("no new goods tab");
    }

    /** The xiangqu: links of the page the stand-in serves at that URL. */
    private static List<String> xiangquLinks(String url) throws Exception {
        // Proxy.NO_PROXY opens a direct connection and ignores any proxy settings of the JVM.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        String html;
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read as UTF-8; try-with-resources closes the stream even when
            // reading throws.
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> links = new ArrayList<>();
        // Captures each double-quoted href value that starts with xiangqu:, in page order; for
        // example, href="xiangqu:abc" yields xiangqu:abc. Single-quoted or unquoted hrefs are not
        // matched.
        Matcher m = Pattern.compile("href=\"(xiangqu:[^\"]*)\"").matcher(html);
        while (m.find()) {
            links.add(m.group(1));
        }
        return links;
    }

    /**
     * Returns the first link that contains the action as a substring, so link order matters when
     * one action's text is part of another link. On failure the message lists every link that was
     * found.
     */
    private static String link(List<String> links, String action) {
        for (String link : links) {
            if (link.contains(action)) {
                return link;
            }
        }
        throw new AssertionError("the page has no " + action + " link: " + links);
    }
}

package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.EatDetailActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.retrofit.OkHttpManager;
import com.pelravan.user.util.SPUtil;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J22: browse the recipes of tab 3 by category (strip or tag menu) and open one; the rules the tab rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChiFragmentTest {

    @Test
    public void categoriesFilterTheRecipesAndACardOpensItsRecipe() throws Exception {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChiFragment chi = openTab(main);
        assertEquals(6, names(chi).size());

        tapStrip(chi, "汤羹");
        waitFor("the soups", () -> names(chi).equals(List.of("排骨土豆汤", "小黄鱼豆腐汤")));
        assertStripSelects(chi, "汤羹");

        tap(chi.getView().findViewById(R.id.tv_eat_more));
        assertEquals(View.VISIBLE, chi.st_eat_menu_list.getVisibility());
        assertEquals(View.GONE, list(chi).getVisibility());
        tap(findText(chi.st_eat_menu_list, "海鲜"));
        assertEquals(View.GONE, chi.st_eat_menu_list.getVisibility());
        assertEquals(View.VISIBLE, list(chi).getVisibility());
        waitFor("the seafood", () -> names(chi).equals(List.of("清蒸鲈鱼", "白灼基围虾")));
        assertStripSelects(chi, "海鲜");

        tap(list(chi).findViewHolderForAdapterPosition(1).itemView);
        Intent detail = nextStarted(main);
        assertEquals(EatDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("eatID", 0));
    }

    /**
     * A full page (10) asks for the next one when its end shows, and the next page is added after it; a short page ends
     * paging; showing the tab again starts from page 1.
     */
    @Test
    public void aFullPageLoadsTheNextOneAndAShortPageEndsPaging() throws Exception {
        TestSupport.server();
        SPUtil.setShareString(SPUtil.ChinaId, "330303");   // 龙湾区: 老林蔬菜 has 11 recipes
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChiFragment chi = openTab(main);
        waitFor("page 2 after page 1", () -> names(chi).size() == 11);
        assertEquals("酸辣土豆丝", names(chi).get(0));
        assertEquals("清炒山药", names(chi).get(10));
        waitFor("the end of the list", () -> findText(list(chi), "没有更多数据了") != null);

        // Coming back to the tab starts again from page 1.
        main.<RadioButton>findViewById(R.id.rb_home).performClick();
        main.<RadioButton>findViewById(R.id.chi_s_m).performClick();
        idle();
        waitFor("page 1 again", () -> names(chi).size() == 11 && "酸辣土豆丝".equals(names(chi).get(0)));
    }

    /** ChiFragment:366 (mended): showing the tab again fetches the categories again; each tag is still there once. */
    @Test
    public void tagsDoNotRepeatAfterTheTabIsHiddenAndShownAgain() throws Exception {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChiFragment chi = openTab(main);
        assertEquals(3, chi.st_eat_menu_list.getChildCount());

        main.<RadioButton>findViewById(R.id.rb_home).performClick();
        main.<RadioButton>findViewById(R.id.chi_s_m).performClick();
        idle();
        waitFor("the categories again", () -> chi.horizontalScrollView.getAdapter().getCount() == 3);
        assertEquals(3, chi.st_eat_menu_list.getChildCount());
    }

    /**
     * ChiFragment:317 (mended): a page that fails to come is offered again at the list's end. ChiFragment:158 (mended):
     * a finger on the list right after a category is picked, before its recipes come, finds the list empty.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFailedPageIsOfferedAgainAndAPickedCategoryEmptiesTheList() throws Exception {
        TestSupport.server();
        SPUtil.setShareString(SPUtil.ChinaId, "330303");   // 龙湾区: 11 recipes, all 家常菜
        AtomicBoolean failed = new AtomicBoolean();
        CompletableFuture<Void> category = new CompletableFuture<Void>().completeOnTimeout(null, 20, TimeUnit.SECONDS);
        intercept(chain -> {
            Buffer form = new Buffer();
            chain.request().body().writeTo(form);
            String sent = form.readUtf8();
            if (sent.contains("action=eat_list") && sent.contains("page=2") && failed.compareAndSet(false, true)) {
                throw new IOException("the network is down");
            }
            if (sent.contains("action=eat_list") && sent.contains("eat_category_id=1")) {
                category.join();   // the answer is slow
            }
            return chain.proceed(chain.request());
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChiFragment chi = openTab(main);
        TestSupport.drag(list(chi), -1500);
        waitFor("the failed page 2", () -> findText(list(chi), "加载失败，请点我重试") != null);
        TestSupport.tap(findText(list(chi), "加载失败，请点我重试"));
        waitFor("page 2", () -> names(chi).contains("清炒山药"));

        View entry = (View) findText(chi.horizontalScrollView, "家常菜").getParent();
        chi.horizontalScrollView.performItemClick(entry, 0, 0);
        TestSupport.drag(list(chi), 600);
        assertEquals(List.of(), names(chi));
        category.complete(null);
        waitFor("the 家常菜 recipes", () -> !names(chi).isEmpty() && "酸辣土豆丝".equals(names(chi).get(0)));
    }

    @After
    public void networkBack() throws Exception {
        intercept(null);
    }

    /** Puts the interceptor (null: none) in front of the app's requests, as a network that fails or is slow. */
    private static void intercept(Interceptor interceptor) throws Exception {
        Field interceptors = OkHttpClient.class.getDeclaredField("interceptors");
        interceptors.setAccessible(true);
        interceptors.set(OkHttpManager.getClient().getOkHttp(), interceptor == null ? List.of() : List.of(interceptor));
    }

    private static ChiFragment openTab(MainActivity main) {
        main.<RadioButton>findViewById(R.id.chi_s_m).performClick();
        idle();
        ChiFragment chi = (ChiFragment) main.getChiFragment();
        waitFor("the recipes and their categories", () -> !names(chi).isEmpty()
            && chi.horizontalScrollView.getChildCount() == 3 && chi.st_eat_menu_list.getChildCount() > 0);
        return chi;
    }

    private static RecyclerView list(ChiFragment chi) {
        return chi.getView().findViewById(R.id.rv_eat_list);
    }

    /** The recipe names on the cards, in list order (the screen is tall enough to show every card). */
    private static List<String> names(ChiFragment chi) {
        RecyclerView list = list(chi);
        TreeMap<Integer, String> names = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            TextView name = card.findViewById(R.id.eat_name);
            if (name != null) {
                names.put(list.getChildAdapterPosition(card), name.getText().toString());
            }
        }
        return new ArrayList<>(names.values());
    }

    /** The strip shows the category in green (selected), every other one in gray. */
    private static void assertStripSelects(ChiFragment chi, String category) {
        int green = chi.getResources().getColor(R.color.app_green);
        for (int i = 0; i < chi.horizontalScrollView.getChildCount(); i++) {
            TextView title = chi.horizontalScrollView.getChildAt(i).findViewById(R.id.title);
            assertEquals(title.getText().toString(), category.contentEquals(title.getText()), title.getCurrentTextColor() == green);
        }
    }

    /** A finger taps the strip entry that shows the category (the strip answers a confirmed single tap). */
    private static void tapStrip(ChiFragment chi, String category) {
        View entry = findText(chi.horizontalScrollView, category);
        assertTrue("no strip entry " + category, entry != null);
        View item = (View) entry.getParent();
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        chi.horizontalScrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chi.horizontalScrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    private static void tap(View view) {
        assertTrue("nothing to tap", view != null);
        view.performClick();
        idle();
    }
}

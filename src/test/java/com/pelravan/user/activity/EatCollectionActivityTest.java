/*
 * Drives the recipe-collection screen through Robolectric. Recipes are collected by calling the
 * app's own Retrofit method directly, and the screen is then reached from the third tab of
 * MainActivity. The tests check the list order, the empty-state panel and the tap that opens a
 * recipe. The second test builds the screen twice: once for a logged-in user with nothing
 * collected, and once with the stored user id blanked so that the same request is refused.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.SPUtil;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: the list of collected recipes, reached from tab 3. */
@RunWith(RobolectricTestRunner.class)
public class EatCollectionActivityTest {

    @Test
    public void collectedRecipesAreListedNewestFirstAndOpen() throws Exception {
        String userId = login();
        // Recipe 3 is collected before recipe 5, so newest-first puts recipe 5 on top. The tapped
        // name below must belong to recipe 3.
        collect(userId, 3);
        collect(userId, 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.chi_s_m).performClick();
        // Lets the tab switch settle, so the fragment returned by getChiFragment has a view to
        // search.
        idle();
        main.getChiFragment().getView().findViewById(R.id.ll_eat_collection).performClick();
        // Building the screen from the intent MainActivity started gives it whatever extras the
        // tap put there.
        EatCollectionActivity collection = Robolectric.buildActivity(EatCollectionActivity.class, nextStarted(main)).setup().get();
        assertEquals("菜谱收藏", collection.<TextView>findViewById(R.id.tv_title).getText().toString());

        RecyclerView list = collection.findViewById(R.id.rv_collection_list);
        // The list fills asynchronously, so this polls until both collected recipes are bound as
        // child rows.
        waitFor("the collected recipes", () -> list.getChildCount() == 2);
        assertEquals("白灼基围虾\n清蒸鲈鱼\n", TestSupport.texts(list));
        assertEquals(View.GONE, collection.findViewById(R.id.ll_empty_data).getVisibility());

        ((View) findText(list, "清蒸鲈鱼").getParent()).performClick();
        // The click reaches the row that holds the name text. The row starts EatDetailActivity
        // with the recipe's id under eatID, here the one collected first.
        Intent detail = nextStarted(collection);
        assertEquals(EatDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("eatID", 0));
    }

    /** An empty list says so; a refused request (nobody logged in) shows the server's message. */
    @Test
    public void emptyListSaysSoAndARefusalShowsTheMessage() throws Exception {
        login();
        EatCollectionActivity empty = Robolectric.buildActivity(EatCollectionActivity.class).setup().get();
        waitFor("the empty list", () -> empty.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);
        assertEquals("您还没有收藏菜谱", empty.<TextView>findViewById(R.id.tv_remind).getText().toString());

        // With a blank userId the next request goes out without a user and is refused instead of
        // answered with data. The empty-data panel must then stay hidden.
        SPUtil.setShareString("userId", "");
        EatCollectionActivity refused = Robolectric.buildActivity(EatCollectionActivity.class).setup().get();
        waitFor("the refusal", () -> "请先登录".equals(TestSupport.lastToast()));
        assertEquals(View.GONE, refused.findViewById(R.id.ll_empty_data).getVisibility());
    }

    /** Collects a recipe through the app's own call, as the detail screen's collect tap does. */
    private static void collect(String userId, int eatId) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "update_collect");
        map.put("collect_type", 2);
        map.put("commodity_id", eatId);
        map.put("type", 1);
        map.put("user_id", userId);
        // Goes through cancelCollect with the same map a collect tap sends. A server code other
        // than 1 stops the test here, before any screen is built.
        assertEquals(1, TestSupport.<String>call(s -> RetrofitMethod.getInstance().cancelCollect(s, map)).getCode());
    }
}

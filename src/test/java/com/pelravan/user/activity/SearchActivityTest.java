/*
 * Tests the search screen with Robolectric. It is opened from the search bars of three tabs, and
 * each query is submitted with the keyboard's search action. The tests cover hot-word and history
 * tags, how the history keeps terms, its persistence across new screen instances and its clearing,
 * and the results screen's bar. `submit` focuses the box, types, fires the editor action and
 * returns whatever Intent the search started. `assertResults` checks that the Intent targets the
 * results screen with the expected `search_key` and `type` extras. The selected tab decides the
 * type: 0 for the first tab, 1 for the shop tab.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.view.SingleTagView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J5: search by keyword, hot word or history from the search bar of the home, category and recipe tabs; the empty keyword, the saved history and its clearing; the results screen's bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void keywordHotWordAndHistoryOpenTheResults() throws Exception {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search bar of the category and recipe tabs opens it too.
        main.<RadioButton>findViewById(R.id.rb_classification).performClick();
        idle();
        main.getClassificationFragment().getView().findViewById(R.id.bigSearch).performClick();
        // For the category and recipe tabs only the target class of the started Intent is checked,
        // and no screen is built.
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.<RadioButton>findViewById(R.id.chi_s_m).performClick();
        idle();
        main.getChiFragment().getView().findViewById(R.id.bigSearch).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.<RadioButton>findViewById(R.id.rb_home).performClick();
        idle();
        main.getHomeFragment().getView().findViewById(R.id.bigSearch).performClick();
        Intent open = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        SingleTagView hot = search.findViewById(R.id.hot_tagview);
        // The wait is for more than one hot word because the tag at index 1 is used later.
        waitFor("the hot words", () -> hot.getChildCount() > 1);
        assertEquals("西红柿", tagText(hot, 0));

        // A successful search adds the term to the history and makes the history section visible.
        Intent results = submit(search, "草莓");
        assertResults(results, "草莓", 0);
        SingleTagView history = search.findViewById(R.id.search_tagview);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_search).getVisibility());
        assertEquals("草莓", tagText(history, 0));

        // The word is read before the click because the hot words come from the server.
        String word = tagText(hot, 1);
        hot.getChildAt(1).performClick();
        assertResults(nextStarted(search), word, 0);

        // Selecting the shop tab makes later searches carry type 1, even one started from a
        // history tag.
        search.<TabLayout>findViewById(R.id.mTabLayout).getTabAt(1).select(); // 店铺
        idle();
        history.getChildAt(0).performClick();
        assertResults(nextStarted(search), "草莓", 1);
    }

    @Test
    public void emptyKeywordOnlyWarns() throws Exception {
        TestSupport.server();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // `submit` returns null because nothing is started for an empty keyword.
        assertNull(submit(search, ""));
        assertEquals("请输入搜索内容", TestSupport.lastToast());
        assertEquals(View.GONE, search.findViewById(R.id.rl_search).getVisibility());
    }

    @Test
    public void historyKeepsEachTermOnceUntilCleared() throws Exception {
        TestSupport.server();
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // 草莓 is searched twice. The repeat adds no second tag, and the expected order puts 排骨
        // ahead of 草莓.
        submit(first, "草莓");
        submit(first, "排骨");
        submit(first, "草莓");

        // A fresh instance shows the same history, so it is kept outside the activity.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SingleTagView history = again.findViewById(R.id.search_tagview);
        assertEquals(2, history.getChildCount());
        assertEquals("排骨", tagText(history, 0));
        assertEquals("草莓", tagText(history, 1));

        // Clearing hides the section, and a later instance starts with no tags, so the clearing is
        // saved too.
        again.findViewById(R.id.delete_ll).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.rl_search).getVisibility());
        SearchActivity later = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(0, later.<SingleTagView>findViewById(R.id.search_tagview).getChildCount());
        assertEquals(View.GONE, later.findViewById(R.id.rl_search).getVisibility());
    }

    @Test
    public void resultsBarGoesBackToSearchOrLeavesBoth() throws Exception {
        TestSupport.server();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Intent open = submit(search, "草莓");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
        assertEquals("草莓", results.<TextView>findViewById(R.id.tv_search_text).getText().toString());

        // Tapping the search text closes only the results screen, which returns to search.
        results.findViewById(R.id.tv_search_text).performClick();
        assertTrue(results.isFinishing());
        assertFalse(search.isFinishing());

        // Built again from the same Intent. The back button closes both the results screen and the
        // search screen.
        results = Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
        results.findViewById(R.id.tv_back).performClick();
        assertTrue(results.isFinishing());
        assertTrue(search.isFinishing());
    }

    /** Types the keyword and presses the keyboard's search key; returns the screen it opened, or null. */
    private static Intent submit(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.et_search_text);
        box.requestFocus();                                   // the user taps the field, then types
        shadowOf(search).setCurrentFocus(box);               // (Robolectric keeps its own current focus)
        box.setText(keyword);
        // Calls the editor-action listener directly, as the keyboard's search key would. `idle`
        // then runs any posted work before the started Intent is read.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return nextStarted(search);
    }

    private static void assertResults(Intent intent, String keyword, int type) {
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(keyword, intent.getStringExtra("search_key"));
        // The default of -1 makes a missing `type` extra fail for both expected types.
        assertEquals(type, intent.getIntExtra("type", -1));
    }

    private static String tagText(SingleTagView tags, int index) {
        // Assumes every child of the tag view is a TextView.
        return ((TextView) tags.getChildAt(index)).getText().toString();
    }
}

/*
 * Tests the message list. A newly logged-in user has one welcome message: its row is checked, it
 * is opened in MessageShowActivity, and it is deleted through the long-press popup, after which
 * the server's first page is empty. A second test drags the swipe layout down and up to trigger
 * refresh and load-more, and uses the latest dialog's showing state as the sign that a request is
 * in flight. The helpers lay out the RecyclerView so rows exist, find the popup's ListView among
 * the window manager's views, and read a TextView's text.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.model.MessageBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J39: read and delete messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void readsAndDeletesAMessageFromTheMineTab() throws Exception {
        String userId = TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.message).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, nextStarted(main)).setup().get();
        // The list fills from the server; exactly one row is expected for this user.
        waitFor("the welcome message", () -> messages.getList().size() == 1);
        RecyclerView list = messages.getRecyclerView();
        View row = row(list, 0);
        assertEquals("系统消息", text(row, R.id.theme));
        assertTrue(text(row, R.id.msg).startsWith("欢迎加入"));
        // The isRead view is visible on this row before the message is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.isRead).getVisibility());

        row.performClick();
        // Tapping the row starts MessageShowActivity, whose title, content and time must match the
        // first list item.
        MessageShowActivity show = Robolectric.buildActivity(MessageShowActivity.class, nextStarted(messages)).setup().get();
        assertEquals("系统消息", text(show.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(messages.getList().get(0).getMessage_content(), text(show.getWindow().getDecorView(), R.id.message));
        assertEquals(messages.getList().get(0).getCreate_time(), text(show.getWindow().getDecorView(), R.id.time));

        // The long press shows a popup window, not a dialog, so it is looked up through the window
        // manager.
        row.performLongClick();
        ListView menu = latestPopupList(messages);
        assertNotNull(TestSupport.findText(menu, "删除"));
        // Clicking item 0, the delete entry, sends a delete request; the local list empties when
        // the answer arrives.
        menu.performItemClick(null, 0, menu.getItemIdAtPosition(0));
        waitFor("the message to go", () -> messages.getList().isEmpty());
        // Reading page 1 from the server confirms the deletion there, not only in the local list.
        List<MessageBean> left = TestSupport.<List<MessageBean>>call(s -> RetrofitMethod.getInstance().getMessage(s, userId, 1)).getData();
        assertTrue(left.isEmpty());
    }

    @Test
    public void refreshDoesNotRepeatRowsAndLoadMoreAsksTheNextPage() throws Exception {
        TestSupport.login();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // pageIndex is 1 after the first load; load-more below must leave it at 1.
        waitFor("the first page", () -> messages.getList().size() == 1 && messages.pageIndex == 1);

        // A 300-pixel drag down from the middle triggers refresh; the progress dialog showing
        // right away proves that a request went out.
        TestSupport.dragFromMiddle(messages.shSwipeRefreshLayout, 300);
        assertTrue("refresh sent no request", ShadowDialog.getLatestDialog().isShowing());
        waitFor("the refresh", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Refresh replaces the rows, so the single message is not repeated.
        assertEquals(1, messages.getList().size());

        // Only one message: load-more asks for page 2, which is empty, so nothing is appended.
        TestSupport.dragFromMiddle(messages.shSwipeRefreshLayout, -300);
        assertTrue("load-more sent no request", ShadowDialog.getLatestDialog().isShowing());
        waitFor("the next page", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, messages.getList().size());
        // The empty page 2 neither appends rows nor advances pageIndex.
        assertEquals(1, messages.pageIndex);
    }

    /**
     * A RecyclerView makes no rows until it is measured and laid out, so it gets an exact 1080 by
     * 1920 size first. findViewHolderForAdapterPosition then returns the bound row, or null when
     * that position is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list in the popup window the activity showed last (the long-press menu). */
    private static ListView latestPopupList(MessageActivity activity) {
        // idle lets the popup's window be added before the window manager's views are read.
        TestSupport.idle();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // The view added last to the window manager is taken as the popup, and its ListView is
        // searched for.
        ListView list = findList(views.get(views.size() - 1));
        assertNotNull("no popup list", list);
        return list;
    }

    /**
     * Depth-first search, starting with the view itself, that returns the first ListView found, or
     * null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return root.<TextView>findViewById(id).getText().toString();
    }
}

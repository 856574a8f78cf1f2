/*
 * Robolectric tests of the address list screen against the backend reached through RetrofitMethod.
 * Addresses are created straight through the API helper. The screen is opened either from the Mine
 * tab or with a hand-built Intent. Assertions cover the laid-out rows, the toasts, the result
 * codes and the server state read back with getAdd. Each test starts from its own login, and a
 * second login in the picker test is relied on to give a user with no addresses.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.model.AddressBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J34: the address list: default, delete, load more, and picking one for an order. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {
    /**
     * The detail JSON sent for every added address; the row's address line joins province, city,
     * region and detail into "浙江省温州市鹿城区五马街1号", as checked further down.
     */
    private static final String DETAIL =
        "{\"province\":\"浙江省\",\"city\":\"温州市\",\"region\":\"鹿城区\",\"detail\":\"五马街1号\",\"getAddressDetail\":\"五马街\"}";

    @Test
    public void setsDefaultDeletesAndLoadsMoreFromTheMineTab() throws Exception {
        // Two addresses in this order: the first added is expected as the default and the second
        // as an ordinary row.
        String userId = TestSupport.login();
        addAddress(userId, "张三");
        addAddress(userId, "李四");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.myAddress).performClick();
        // nextStarted(main) is the Intent the Mine tab's address entry launched, so building from
        // it also checks that the entry leads here.
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, nextStarted(main)).setup().get();
        // The adapter is only present once the first page has come back, so rows are read after
        // this wait.
        waitFor("the list", () -> addresses.addressListView.getAdapter() != null);

        // The first address became the default; the newer one follows.
        View first = row(addresses, 0);
        View second = row(addresses, 1);
        assertEquals("收货人: 张三", text(first, R.id.userName));
        assertEquals("默认地址", text(first, R.id.default_text));
        assertEquals("收货人: 李四", text(second, R.id.userName));
        assertEquals("13900000000", text(second, R.id.phone_number));
        assertEquals("收货地址: 浙江省温州市鹿城区五马街1号", text(second, R.id.address));
        assertEquals("设为默认地址", text(second, R.id.default_text));

        // Setting the second row as default keeps the rows in place on screen and only swaps their
        // labels.
        second.findViewById(R.id.default_btn).performClick();
        waitFor("the new default", () -> "设置成功".equals(lastToast()));
        assertEquals("设为默认地址", text(row(addresses, 0), R.id.default_text));
        assertEquals("默认地址", text(row(addresses, 1), R.id.default_text));
        // The server's page 1 now starts with 李四 carrying default_flag 1, although the screen
        // still shows 李四 second.
        assertEquals(1, addresses(userId).get(0).getDefault_flag());
        assertEquals("李四", addresses(userId).get(0).getConsignee_name());

        // Delete first shows a confirmation dialog; only dialog_sure sends the request.
        row(addresses, 1).findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该地址吗", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        confirm.findViewById(R.id.dialog_sure).performClick();
        // The count going from 2 to 1 marks the rebuilt list.
        waitFor("the list without it", () -> addresses.addressListView.getAdapter().getCount() == 1);
        assertEquals("删除成功", lastToast());
        assertEquals("收货人: 张三", text(row(addresses, 0), R.id.userName));

        // Load-more asks for page 2, which is empty.
        TestSupport.dragFromMiddle(addresses.shSwipeRefreshLayout, -300);
        waitFor("the next page", () -> "没有更多啦".equals(lastToast()));
        assertEquals(1, addresses.addressListView.getAdapter().getCount());
    }

    @Test
    public void pickerReturnsTheTappedAddressAndTwoWhenThereIsNone() throws Exception {
        String userId = TestSupport.login();
        addAddress(userId, "王五");
        // The "clickable" extra makes a row tap pick the address: the activity finishes with
        // result code 1 and the AddressBean as a serializable extra.
        Intent pick = new Intent().putExtra("clickable", true);
        MyAddressActivity picker = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        waitFor("the list", () -> picker.addressListView.getAdapter() != null);
        ListView list = picker.addressListView;
        // Position 0 and id 0 for the first row, which holds the only address, 王五.
        list.performItemClick(row(picker, 0), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        AddressBean chosen = (AddressBean) shadowOf(picker).getResultIntent().getSerializableExtra("AddressBean");
        assertEquals("王五", chosen.getConsignee_name());

        // A new login whose list comes back empty; the loading dialog closing marks that answer,
        // and leaving by ll_back then returns result code 2.
        TestSupport.login();
        MyAddressActivity empty = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        waitFor("the empty answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        empty.findViewById(R.id.ll_back).performClick();
        assertTrue(empty.isFinishing());
        assertEquals(2, shadowOf(empty).getResultCode());
    }

    /** The list came back empty, then addresses were added elsewhere: pulling up shows them from the first. */
    @Test
    public void pullUpAfterAnEmptyListShowsTheFirstPage() throws Exception {
        String userId = TestSupport.login();
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        waitFor("the empty answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Eleven addresses are added after the empty first load, so page 1 holds ten and page 2
        // one.
        for (int i = 1; i <= 11; i++) {
            addAddress(userId, "收货人" + i);
        }
        TestSupport.dragFromMiddle(addresses.shSwipeRefreshLayout, -300);
        waitFor("the first page", () -> addresses.addressListView.getAdapter() != null);
        // A count of 10 rather than 1 shows the pull fetched the first page, not the second.
        assertEquals(10, addresses.addressListView.getAdapter().getCount());
    }

    /**
     * Adds an address for that user with a fixed phone and fixed coordinates; the returned string
     * is not used.
     */
    private static void addAddress(String userId, String name) {
        TestSupport.<String>call(s -> RetrofitMethod.getInstance().addNewAdd(s, userId, name, "13900000000", DETAIL, "120.6557", "28.0005"));
    }

    /**
     * Reads the user's first page of addresses straight from the server, bypassing the screen.
     */
    private static List<AddressBean> addresses(String userId) {
        return TestSupport.<List<AddressBean>>call(s -> RetrofitMethod.getInstance().getAdd(s, userId, 1)).getData();
    }

    /** The row at that position, laid out as on screen. */
    private static View row(MyAddressActivity activity, int position) {
        // A measure and layout pass at 1080x1920 makes the ListView create its children;
        // getChildAt counts from the first visible row, hence the subtraction, and gives null for
        // a row that is not laid out.
        ListView list = activity.addressListView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Text of the TextView with that id inside the given row or view.
     */
    private static String text(View root, int id) {
        return root.<TextView>findViewById(id).getText().toString();
    }
}

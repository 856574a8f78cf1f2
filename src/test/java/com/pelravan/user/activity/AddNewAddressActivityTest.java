package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.model.AddressBean;
import com.pelravan.user.model.AddressDetailJsonBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J35: add a delivery address (region from the wheel, place from the map) from the address list. */
@RunWith(RobolectricTestRunner.class)
public class AddNewAddressActivityTest {

    @Test
    public void addsAnAddressFromTheAddressList() throws Exception {
        // Login stores a userId for a freshly made phone number, so the user starts with no
        // addresses and the screens built below see a logged-in user.
        String userId = TestSupport.login();
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // The latest dialog closing is taken to mean the list's first load is over, so a late
        // answer cannot interfere with the addNew click.
        waitFor("the empty list", () -> !ShadowDialog.getLatestDialog().isShowing());
        addresses.findViewById(R.id.addNew).performClick();
        // The form is built from this recorded intent so that it gets whatever extras the list put
        // in. Request code 1 is the code later handed back to the list with receiveResult.
        ShadowActivity.IntentForResult add = shadowOf(addresses).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, add.intent).setup().get();
        // A form opened for a new address keeps its delete button hidden.
        assertEquals(View.GONE, form.findViewById(R.id.delete_btn).getVisibility());

        text(form, R.id.consignee_name).setText("陈七");
        text(form, R.id.consignee_phone).setText("13912345678");
        text(form, R.id.place).performClick();
        // Confirms the region wheel without turning it, so the place field shows the wheel's
        // default region, checked on the next line.
        TestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("浙江温州市鹿城区", text(form, R.id.place).getText().toString());
        pickOnMap(form, 101);
        // The detail label comes from the map pick: the region with its province name plus the
        // street of the listed place.
        assertEquals("浙江省温州市鹿城区五马街", text(form, R.id.tv_address_detail).getText().toString());
        text(form, R.id.detail).setText("8号");
        // number shows 2 once detail holds the two-character text typed above.
        assertEquals("2", text(form, R.id.number).getText().toString());
        form.findViewById(R.id.save_btn).performClick();
        // Saving waits for the backend's answer, and the form finishes only after it arrives, so a
        // single idle would not be enough here.
        waitFor("the address to be saved", form::isFinishing);
        assertEquals("添加成功", lastToast());
        assertEquals(1, shadowOf(form).getResultCode());

        // Hands back result code 1, the code the form set, which makes the list reload.
        shadowOf(addresses).receiveResult(add.intent, 1, null);
        // The adapter is set only once the reloaded addresses arrive.
        waitFor("the reloaded list", () -> addresses.addressListView.getAdapter() != null);
        ListView list = addresses.addressListView;
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("收货人: 陈七", ((TextView) row.findViewById(R.id.userName)).getText().toString());
        // Reads the address straight from the server with getAdd page 1. Index 0 is the only
        // address, since this user is new.
        AddressBean saved = TestSupport.<List<AddressBean>>call(s -> RetrofitMethod.getInstance().getAdd(s, userId, 1)).getData().get(0);
        AddressDetailJsonBean detail = saved.getAddress_detail_json();
        // The stored detail joins the map's detail with the typed 8号. The coordinates are those of
        // the place the map listed.
        assertEquals("浙江省温州市鹿城区五马街8号", detail.getDetail());
        assertEquals("鹿城区", detail.getRegion());
        assertEquals("120.6557", saved.getLongitude());
        assertEquals("28.0005", saved.getLatitude());
    }

    /**
     * Each save press fixes only the previous fault, so each toast shows the next check in order:
     * name, phone format, region, map place, detail.
     */
    @Test
    public void refusesEachMissingPartInOrder() throws Exception {
        TestSupport.login();
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
        View save = form.findViewById(R.id.save_btn);
        save.performClick();
        assertEquals("收货人不能为空", lastToast());
        text(form, R.id.consignee_name).setText("陈七");
        // Ten digits, one short, fails the phone check.
        text(form, R.id.consignee_phone).setText("1391234567");
        save.performClick();
        assertEquals("请填写正确的手机号", lastToast());
        text(form, R.id.consignee_phone).setText("13912345678");
        save.performClick();
        assertEquals("请选择所在地", lastToast());
        text(form, R.id.place).performClick();
        TestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        save.performClick();
        assertEquals("请选择收货地址", lastToast());
        pickOnMap(form, 101);
        // A one-character detail is still refused, although the two-character one in the first
        // test was accepted.
        text(form, R.id.detail).setText("8");
        save.performClick();
        assertEquals("请填写详细地址", lastToast());
        // No refusal finishes the form.
        assertFalse(form.isFinishing());
    }

    /** Taps the map entry, lets BaiduMapActivity locate, taps the place it lists and hands its result back. */
    static void pickOnMap(Activity form, int requestCode) {
        form.findViewById(R.id.rv_enter_map).performClick();
        // The caller passes the request code the form uses for the map; both tests pass 101.
        ShadowActivity.IntentForResult map = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(requestCode, map.requestCode);
        BaiduMapActivity places = Robolectric.buildActivity(BaiduMapActivity.class, map.intent).setup().get();
        RecyclerView list = places.findViewById(R.id.rv_map_list);
        // The located place arrives asynchronously, so the adapter stays empty until then.
        waitFor("the located place", () -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out at 1080x1920 so that it binds its first row; otherwise
        // findViewHolderForAdapterPosition(0) would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(places.isFinishing());
        // Tapping a place finishes the map with result 110. That code and the map's result intent
        // are passed to the form by hand.
        assertEquals(110, shadowOf(places).getResultCode());
        shadowOf(form).receiveResult(map.intent, 110, shadowOf(places).getResultIntent());
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }
}

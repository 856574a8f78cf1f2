/*
 * Checks the address edit form with Robolectric. An address is created through the app's Retrofit
 * call, the address list is opened, and its edit button starts the form for a result, with the
 * address's fields as extras. The form is then changed and saved; the stored record is read back
 * with getAdd, and the list receives the result and reloads. A second pass uses
 * AddNewAddressActivityTest.pickOnMap to show that a map pick replaces both the detail text and
 * the coordinates. The other test feeds bad extras directly and checks each validation toast in
 * order.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.model.AddressBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J36: edit a delivery address from the address list; its map place stands until another is picked. */
@RunWith(RobolectricTestRunner.class)
public class EditAddressActivityTest {
    /**
     * Stored address detail JSON. The form shows getAddressDetail in one field and the rest of
     * detail after that prefix in another, which is why the two texts are asserted separately.
     */
    private static final String DETAIL =
        "{\"province\":\"浙江省\",\"city\":\"温州市\",\"region\":\"龙湾区\",\"detail\":\"永中街道1号\",\"getAddressDetail\":\"永中街道\"}";

    @Test
    public void editsAnAddressFromTheAddressList() throws Exception {
        String userId = TestSupport.login();
        TestSupport.<String>call(s -> RetrofitMethod.getInstance().addNewAdd(s, userId, "张三", "13900000000", DETAIL, "120.7", "27.9"));
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // The list adapter is set only once the addresses have loaded, so its presence marks the
        // load.
        waitFor("the list", () -> addresses.addressListView.getAdapter() != null);
        ListView list = addresses.addressListView;
        // getView builds a fresh row for position 0, so its edit button can be clicked without any
        // layout pass.
        list.getAdapter().getView(0, null, list).findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(addresses).getNextStartedActivityForResult();
        // Request code 1 is what the list starts the form with; the form's result code is also
        // expected to be 1.
        assertEquals(1, edit.requestCode);
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, edit.intent).setup().get();
        assertEquals("张三", text(form, R.id.consignee_name).getText().toString());
        assertEquals("浙江省温州市龙湾区", text(form, R.id.place).getText().toString());
        assertEquals("永中街道", text(form, R.id.tv_address_detail).getText().toString());
        assertEquals("1号", text(form, R.id.detail).getText().toString());
        assertEquals("2", text(form, R.id.number).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.default_show).getVisibility());

        // The picker opens on the address's own region.
        text(form, R.id.place).performClick();
        // Confirming the picker without scrolling writes back a region text that differs from the
        // stored province name. That proves the picker opened on this region, not that the field
        // was left untouched.
        TestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("浙江温州市龙湾区", text(form, R.id.place).getText().toString());

        // A new name alone is saved with the loaded map address and position.
        text(form, R.id.consignee_name).setText("赵六");
        // Only the name changed, so the save must resend the loaded detail JSON, region and
        // longitude as they were.
        form.findViewById(R.id.save_btn).performClick();
        waitFor("the address to be saved", form::isFinishing);
        assertEquals(1, shadowOf(form).getResultCode());
        AddressBean saved = TestSupport.<List<AddressBean>>call(s -> RetrofitMethod.getInstance().getAdd(s, userId, 1)).getData().get(0);
        assertEquals("赵六", saved.getConsignee_name());
        assertEquals("永中街道1号", saved.getAddress_detail_json().getDetail());
        assertEquals("龙湾区", saved.getAddress_detail_json().getRegion());
        assertEquals("120.7", saved.getLongitude());
        // Handing the result back makes the list reload, and its first row then shows the new
        // name.
        shadowOf(addresses).receiveResult(edit.intent, 1, null);
        waitFor("the reloaded list", () -> "收货人: 赵六".equals(
            ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.userName)).getText().toString()));

        // A place picked on the map replaces both.
        list.getAdapter().getView(0, null, list).findViewById(R.id.edit).performClick();
        // No other activity was started in between, so the next started intent is this second edit
        // form.
        EditAddressActivity again = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(addresses).getNextStartedActivity()).setup().get();
        AddNewAddressActivityTest.pickOnMap(again, 101);
        again.findViewById(R.id.save_btn).performClick();
        waitFor("the address to be saved", again::isFinishing);
        saved = TestSupport.<List<AddressBean>>call(s -> RetrofitMethod.getInstance().getAdd(s, userId, 1)).getData().get(0);
        assertEquals("浙江省温州市鹿城区五马街1号", saved.getAddress_detail_json().getDetail());
        assertEquals("120.6557", saved.getLongitude());
    }

    @Test
    public void refusesAnEmptyNameABadPhoneAndAShortDetail() throws Exception {
        // Parsed from the same JSON so the form starts from a full stored address.
        AddressBean.AddressDetailJsonBean detail = new Gson().fromJson(DETAIL, AddressBean.AddressDetailJsonBean.class);
        // Started directly with an empty name and a ten-digit phone, so the first two saves fail
        // on each in turn.
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, new Intent()
            .putExtra("address_id", 1).putExtra("consignee_name", "").putExtra("consignee_phone", "1390000000")
            .putExtra("address_detail", detail)).setup().get();
        View save = form.findViewById(R.id.save_btn);
        save.performClick();
        assertEquals("收货人不能为空", lastToast());
        text(form, R.id.consignee_name).setText("张三");
        save.performClick();
        assertEquals("请填写正确的手机号", lastToast());
        text(form, R.id.consignee_phone).setText("13900000000");
        // With a map place picked, the only remaining fault is the one-character detail, so the
        // form must stay open.
        AddNewAddressActivityTest.pickOnMap(form, 101);
        text(form, R.id.detail).setText("1");
        save.performClick();
        assertEquals("请填写详细地址", lastToast());
        assertFalse(form.isFinishing());
    }

    private static TextView text(Activity activity, int id) {
        // findViewById's generic return lets the TextView type be inferred from this method's
        // return type.
        return activity.findViewById(id);
    }
}

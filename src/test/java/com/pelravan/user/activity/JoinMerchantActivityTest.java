/*
 * Exercises the merchant application form end to end, and the order of its required-field checks.
 * The first test enters from the Mine tab and fills the four text fields through the shared input
 * helper. It picks a business scope in SelectDataActivity, a region in a dialog and a licence
 * photo from the camera, submits, and reads the stored application back from the server. The
 * second test feeds results straight into onActivityResult to walk each required-field toast in
 * turn, checks a failed upload, and recreates the screen mid-pick before leaving it while the
 * upload runs. Request codes 90 to 93 and 95 tie each field to its result.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.input;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.leave;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.openGallery;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.pickFromGallery;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.picture;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.storedWidth;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.takeWithCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.bean.JoinBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.DateUtils;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J42: apply to join as a merchant (text fields, business scope from the category list, region, licence photo). */
@RunWith(RobolectricTestRunner.class)
public class JoinMerchantActivityTest {

    @Test
    public void appliesFromTheMineTab() throws Exception {
        String userId = TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.rl_join_merchant).performClick();
        JoinMerchantActivity screen = Robolectric.buildActivity(JoinMerchantActivity.class, nextStarted(main)).setup().get();
        // The region label showing its placeholder marks the empty form as loaded.
        waitFor("the empty application", () -> "请选择".contentEquals(text(screen, R.id.tv_place)));

        // Saving an empty form stops at the first check, the shop name.
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("商铺名称不能为空", lastToast());
        // 90 to 93 are the request codes that the second test also passes to onActivityResult for
        // these same four fields.
        input(screen, R.id.rl_add_store_name, 90, "商铺名称", "老王蔬菜");
        input(screen, R.id.rl_company_phone, 91, "联系电话", "13912345678");
        input(screen, R.id.rl_sfz_number, 92, "身份证号", "330327199001011234");
        input(screen, R.id.rk_market_name, 93, "农贸市场名称", "苍南菜场");

        screen.findViewById(R.id.ll_business_scope).performClick();
        // The scope row starts SelectDataActivity for a result with request code 95; its intent is
        // reused to build the picker.
        ShadowActivity.IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(95, select.requestCode);
        SelectDataActivity scopes = Robolectric.buildActivity(SelectDataActivity.class, select.intent).setup().get();
        RecyclerView rows = scopes.findViewById(R.id.rv_string_list);
        // Categories come from the server, so rows are awaited before the first one's text is
        // read.
        waitFor("the categories", () -> rows.getChildCount() > 0);
        String category = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_string)).getText().toString();
        rows.getChildAt(0).performClick();
        assertTrue(scopes.isFinishing());
        // The picker was built as a separate activity, so its result code and intent are handed
        // back to the form by hand.
        shadowOf(screen).receiveResult(select.intent, shadowOf(scopes).getResultCode(), shadowOf(scopes).getResultIntent());
        assertEquals(category, text(screen, R.id.tv_business_scope));

        screen.findViewById(R.id.ll_place).performClick();
        // Confirming the region dialog without scrolling takes its initial selection, which should
        // yield the county shown below.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("浙江温州苍南县", text(screen, R.id.tv_place));

        screen.findViewById(R.id.save_btn).performClick();
        // Text fields, scope and region are now set, so the licence photo is the only check left.
        assertEquals("营业执照不能为空", lastToast());
        // The image view's tag before the photo; a different tag object later marks the uploaded
        // picture as shown, since the upload finishes off the main thread.
        Object shown = screen.findViewById(R.id.iv_business_license).getTag();
        takeWithCamera(screen, R.id.rl_business_license);
        waitFor("the photo to be uploaded and shown", () -> screen.findViewById(R.id.iv_business_license).getTag() != shown);
        screen.findViewById(R.id.save_btn).performClick();
        // Sending is asynchronous: the screen finishing is the signal, and then the success toast
        // is polled.
        waitFor("the application to be sent", screen::isFinishing);
        waitFor("the answer", () -> "提交成功，请等待审核".equals(lastToast()));

        // The application is read back under the user id, which get_joinStore takes as
        // joinStore_id.
        JoinBean saved = joinStore(userId);
        assertEquals("老王蔬菜", saved.getJoin_name());
        assertEquals(category, saved.getCategory_name());
        // county_id holds the county's name here, not a number.
        assertEquals("苍南县", saved.getCounty_id());
        // The licence path embeds today's date as yyyyMMdd, so the upload and this check must fall
        // on the same day.
        assertTrue(saved.getBusiness_license().startsWith("APP/android/" + DateUtils.DateToString(new Date(), "yyyyMMdd") + "/"));
        // storedWidth reads the stored image back and expects it at 640 pixels wide.
        assertEquals(640, storedWidth(saved.getBusiness_license()));
    }

    @Test
    public void phoneIsNotCheckedButLicenceMarketScopeAndRegionAreRequiredInThatOrder() throws Exception {
        TestSupport.login();
        // The controller is kept so the same screen can be recreated at the end.
        ActivityController<JoinMerchantActivity> controller = Robolectric.buildActivity(JoinMerchantActivity.class).setup();
        JoinMerchantActivity screen = controller.get();
        waitFor("the empty application", () -> "请选择".contentEquals(text(screen, R.id.tv_place)));
        // result() skips the input screens; resultCode 101 with an InputData extra is how text
        // fields are filled here.
        result(screen, 90, 101, "InputData", "老王蔬菜");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("联系电话不能为空", lastToast());
        // A three-digit phone is accepted, because only emptiness is checked, so the next toast is
        // about the ID number.
        result(screen, 91, 101, "InputData", "123");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("身份证号不能为空", lastToast());
        result(screen, 92, 101, "InputData", "330327199001011234");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("营业执照不能为空", lastToast());
        // A gallery pick of a file that does not exist makes the upload fail with a toast, and the
        // licence stays unset.
        pickFromGallery(screen, R.id.rl_business_license, new File(screen.getCacheDir(), "gone.jpg"));
        waitFor("the upload to fail", () -> "营业执照上传失败，请重新选择".equals(lastToast()));
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("营业执照不能为空", lastToast());
        // The save right after this pick reports the market field next, so the licence check no
        // longer stops the form.
        pickFromGallery(screen, R.id.rl_business_license);
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("农贸市场不能为空", lastToast());
        result(screen, 93, 101, "InputData", "苍南菜场");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("经营范围不能为空", lastToast());
        // Scope uses resultCode 110 and a TextContent extra; the label keeps only the text before
        // the dash, so "蔬菜-1" shows as "蔬菜".
        result(screen, 95, 110, "TextContent", "蔬菜-1");
        assertEquals("蔬菜", text(screen, R.id.tv_business_scope));
        screen.findViewById(R.id.save_btn).performClick();
        // Region is the last check, and the form stays open because nothing was sent.
        assertEquals("所在地区不能为空", lastToast());
        assertFalse(screen.isFinishing());

        // The screen is recreated (turned) while the gallery is open; the user leaves while the picture uploads.
        ShadowActivity.IntentForResult pick = openGallery(screen, R.id.rl_business_license);
        JoinMerchantActivity turned = controller.recreate().get();
        // The threads alive before the result is delivered, passed to leave to compare with the
        // threads running afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The picture's file URI goes back to the recreated screen, which starts the upload.
        shadowOf(turned).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(turned))));
        // leave is shared with EnterpriseCertificationActivityTest and receives the controller and
        // the earlier thread set while the upload is in flight.
        leave(controller, before);
    }

    /**
     * Delivers a result straight to the form, as if a child screen had returned it.
     */
    private static void result(JoinMerchantActivity screen, int requestCode, int resultCode, String extra, String value) {
        screen.onActivityResult(requestCode, resultCode, new Intent().putExtra(extra, value));
    }

    private static String text(JoinMerchantActivity screen, int id) {
        return screen.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Builds the get_joinStore request keyed by the user id and returns the decoded JoinBean.
     */
    private static JoinBean joinStore(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "get_joinStore");
        params.put("joinStore_id", userId);
        return TestSupport.<JoinBean>call(s -> RetrofitMethod.getInstance().getJoinBean(s, params)).getData();
    }
}

/*
 * Robolectric tests of the city-partner application form. One test reaches it from the mine tab,
 * fills it, saves it, reads the stored record back through the API and reopens the form to see it
 * filled in. The other checks the order in which save refuses missing or bad fields. Field values
 * arrive as activity results keyed by request code: 80 for the name, 81 for the phone and 82 for
 * the ID number, the same codes the shared input helper is given.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.input;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.bean.JoinBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J43: apply as a city partner (name, phone, ID number, region). */
@RunWith(RobolectricTestRunner.class)
public class CityPartnerActivityTest {

    @Test
    public void appliesFromTheMineTabAndSeesItAgain() throws Exception {
        String userId = TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.rv_city_partner).performClick();
        CityPartnerActivity screen = Robolectric.buildActivity(CityPartnerActivity.class, nextStarted(main)).setup().get();
        // tv_place reading 请选择 marks that the form's first load has finished with no stored
        // region.
        waitFor("the empty application", () -> "请选择".contentEquals(screen.tv_place.getText()));

        screen.findViewById(R.id.save_btn).performClick();
        // Save checks the fields before sending, so on an empty form the first field's message
        // appears and nothing is sent.
        assertEquals("商铺名称不能为空", lastToast());
        input(screen, R.id.ll_name, 80, "姓名", "李四");
        input(screen, R.id.ll_phone, 81, "联系电话", "13912345678");
        input(screen, R.id.ll_sfz_number, 82, "身份证号", "330327199001011234");
        screen.findViewById(R.id.ll_place).performClick();
        // Confirming the region dialog without scrolling takes its default selection, which the
        // next line pins down.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("浙江温州苍南县", screen.tv_place.getText().toString());

        screen.findViewById(R.id.save_btn).performClick();
        waitFor("the application to be sent", screen::isFinishing);
        waitFor("the answer", () -> "提交成功，我们会尽快与您联系".equals(lastToast()));
        Map<String, Object> params = new HashMap<>();
        params.put("action", "get_Partner");
        params.put("partner_id", userId);
        // Reading the record straight from the server shows what was stored, apart from the
        // screen; the city is kept as 温州 although the label joins province, city and county.
        JoinBean saved = TestSupport.<JoinBean>call(s -> RetrofitMethod.getInstance().getJoinBean(s, params)).getData();
        assertEquals("李四", saved.getPartner_name());
        assertEquals("温州", saved.getCity_id());

        // Built with no intent, the form loads the saved application of the logged-in user.
        CityPartnerActivity again = Robolectric.buildActivity(CityPartnerActivity.class).setup().get();
        waitFor("the stored application", () -> "浙江温州苍南县".contentEquals(again.tv_place.getText()));
        assertEquals("李四", again.tv_name.getText().toString());
        assertEquals("330327199001011234", again.tv_sfz_number.getText().toString());
    }

    @Test
    public void phoneMustLookLikeAMobileAndIdAndRegionAreRequired() throws Exception {
        TestSupport.login();
        CityPartnerActivity screen = Robolectric.buildActivity(CityPartnerActivity.class).setup().get();
        waitFor("the empty application", () -> "请选择".contentEquals(screen.tv_place.getText()));
        result(screen, 80, "李四");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("联系电话不能为空", lastToast());
        // Both numbers get the same message: the first has ten digits, and the second has eleven
        // but starts with 2.
        for (String wrong : new String[] {"1391234567", "23912345678"}) {
            result(screen, 81, wrong);
            screen.findViewById(R.id.save_btn).performClick();
            assertEquals("请输入正确的手机号", lastToast());
        }
        result(screen, 81, "13912345678");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("身份证号不能为空", lastToast());
        result(screen, 82, "330327199001011234");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("所在地区不能为空", lastToast());
        // None of the refusals closes the form.
        assertFalse(screen.isFinishing());
    }

    /**
     * Feeds a field value to the form through onActivityResult with result code 101 and the text
     * under "InputData"; the request code picks the field.
     */
    private static void result(CityPartnerActivity screen, int requestCode, String text) {
        screen.onActivityResult(requestCode, 101, new Intent().putExtra("InputData", text));
    }
}

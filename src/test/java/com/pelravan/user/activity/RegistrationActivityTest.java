/*
 * Tests registration with Robolectric. Registration is reached from the login screen's link and
 * picks a region in a three-level picker opened for a result. It requests an SMS code and reads it
 * back from the server process. The tests also cover the local input checks and the agreement
 * page. The picker's result code and Intent are replayed into the registration screen with
 * `receiveResult`, so the chosen district shows there. `clickRow` lays the picker's RecyclerView
 * out at a fixed size so its rows exist as children before it searches them.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.pelravan.user.MarketServerProcess;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J31: register with a phone number, the SMS code and a region; read the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Test
    public void registersFromTheLoginScreenWithARegion() throws Exception {
        // Starts the server without logging in, since registration needs no user.
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_registration).performClick();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, nextStarted(login)).setup().get();

        registration.findViewById(R.id.rl_location).performClick();
        // The picker is opened for a result with request code 900. The shadow gives both that code
        // and the Intent.
        ShadowActivity.IntentForResult pick = shadowOf(registration).getNextStartedActivityForResult();
        assertEquals(900, pick.requestCode);
        ThreeJumpActivity regions = Robolectric.buildActivity(ThreeJumpActivity.class, pick.intent).setup().get();
        RecyclerView rows = regions.findViewById(R.id.rv_string_list);
        // The region list comes from the server, so the test waits until the adapter has rows.
        waitFor("the region list", () -> rows.getAdapter().getItemCount() > 0);
        // Each tap goes one level down, from province to city to district. The district tap
        // finishes the picker and stores that district's id in shared preferences.
        clickRow(rows, "浙江省");
        clickRow(rows, "温州市");
        clickRow(rows, "龙湾区");
        assertTrue(regions.isFinishing());
        assertEquals("330303", SPUtil.getShareString(SPUtil.ChinaId));
        // Passes the picker's own result code and Intent back, so the registration screen shows
        // the district name.
        shadowOf(registration).receiveResult(pick.intent, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertEquals("龙湾区", registration.<TextView>findViewById(R.id.tv_city).getText().toString());

        String phone = TestSupport.newPhone();
        registration.<TextView>findViewById(R.id.login_phone).setText(phone);
        registration.findViewById(R.id.get_code).performClick();
        waitFor("the code to be sent", () -> "已成功发送验证码".equals(lastToast()));
        // `smsCode` reads the code the server process made for this phone number. `trim` drops any
        // surrounding whitespace.
        registration.<TextView>findViewById(R.id.code).setText(MarketServerProcess.smsCode(phone).trim());
        registration.findViewById(R.id.registration_btn).performClick();
        waitFor("the registration answer", registration::isFinishing);
        assertEquals("注册成功", lastToast());
        assertEquals(1, shadowOf(registration).getResultCode());
        // Success stores a user id, leaves `login_phone` empty, and also finishes the login screen
        // that opened registration.
        assertFalse(SPUtil.getShareString("userId").isEmpty());
        assertEquals("", SPUtil.getShareString("login_phone"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesAMissingRegionABadPhoneAndAShortCode() throws Exception {
        // No server is started. Every refusal here appears at once as a toast, before any request.
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        TextView phone = registration.findViewById(R.id.login_phone);
        TextView code = registration.findViewById(R.id.code);
        View register = registration.findViewById(R.id.registration_btn);
        phone.setText(TestSupport.newPhone());
        code.setText("1234");
        // A missing region is reported before anything else, even with a phone number and code
        // filled in.
        register.performClick();
        assertEquals("请选择地区", lastToast());
        // A number starting with 2 is refused when the code is requested.
        phone.setText("23800000000");
        registration.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号码", lastToast());

        registration.findViewById(R.id.rl_location).performClick();
        // Result code 110 with a `TextContent` of the form name-id. Only the part before the dash
        // is shown, so 鹿城区-330302 shows 鹿城区.
        shadowOf(registration).receiveResult(nextStarted(registration), 110, new Intent().putExtra("TextContent", "鹿城区-330302"));
        assertEquals("鹿城区", registration.<TextView>findViewById(R.id.tv_city).getText().toString());
        // Ten digits is refused as a phone number.
        phone.setText("1380000000");
        register.performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        phone.setText(TestSupport.newPhone());
        // A three-digit code is refused and the screen stays open.
        code.setText("123");
        register.performClick();
        assertEquals("请输入正确的验证码", lastToast());
        assertFalse(registration.isFinishing());
    }

    @Test
    public void agreementOpensInTheWebPage() {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        registration.findViewById(R.id.rules).performClick();
        Intent started = nextStarted(registration);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // Robolectric's WebView loads nothing, so the test checks the URL it was asked to load and
        // then calls the chrome client's title callback itself.
        WebView web = page.findViewById(R.id.wv_home_jump);
        assertEquals("http://www.shop.example/protocol/index.html?type=1", shadowOf(web).getLastLoadedUrl());
        // The page's own title goes to the title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户注册协议");
        assertEquals("用户注册协议", page.<TextView>findViewById(R.id.tv_title).getText().toString());
    }

    /** Lays the list out and taps the row that shows the given text. */
    private static void clickRow(RecyclerView list, String text) {
        // Without a measure and layout pass Robolectric's RecyclerView has no child rows. The
        // exact 1080 by 1920 size decides how many rows exist to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows laid out within that size are searched, so a row further down the list is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestSupport.findText(row, text) != null) {
                row.performClick();
                // Runs the work posted by the tap, such as loading the next level, before the next
                // `clickRow`.
                TestSupport.idle();
                return;
            }
        }
        // Lists every text in the list so a failure shows what was on offer.
        throw new AssertionError("no row " + text + " in\n" + TestSupport.texts(list));
    }
}

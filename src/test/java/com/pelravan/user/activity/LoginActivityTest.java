/*
 * Tests the SMS login screen against the test server. The first test reaches LoginActivity from
 * the Mine tab and requests a code for a new phone number. It reads the code the server issued
 * through MarketServerProcess.smsCode, logs in, and checks the stored preferences and the intent
 * back to home. The second test checks the phone-number and code validations, and that a wrong
 * code leaves no user stored.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelravan.user.MarketServerProcess;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.util.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J30: log in with a phone number and the SMS code, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInFromTheMineTabWithTheSmsCode() throws Exception {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        View mine = main.getMineFragment().getView();
        mine.findViewById(R.id.loginRegistration).performClick();
        // The intent the button started is checked and then used to build LoginActivity.
        Intent open = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        assertNotNull(TestSupport.findText(login.getWindow().getDecorView(), "登录"));

        // newPhone supplies the one number used both to request the code and to log in.
        String phone = TestSupport.newPhone();
        login.phone_number.setText(phone);
        TextView getCode = login.findViewById(R.id.get_code);
        getCode.performClick();
        // Sending is asynchronous: wait for the success toast, then for the countdown text, while
        // the button stays disabled.
        waitFor("the code to be sent", () -> "已成功发送验证码".equals(lastToast()));
        waitFor("the countdown", () -> getCode.getText().toString().endsWith("秒后获取"));
        assertFalse(getCode.isEnabled());

        // The server records the code it sent; trim drops surrounding whitespace before it is
        // typed in.
        login.code.setText(MarketServerProcess.smsCode(phone).trim());
        login.findViewById(R.id.login).performClick();
        // A successful login finishes the screen; that is awaited before the toast and the stored
        // userId and login_phone are checked.
        waitFor("the login answer", login::isFinishing);
        assertEquals("登录成功", lastToast());
        assertFalse(SPUtil.getShareString("userId").isEmpty());
        assertEquals(phone, SPUtil.getShareString("login_phone"));
        Intent home = nextStarted(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from position 0, the home tab.
        assertEquals(0, home.getIntExtra("position", -1));
    }

    @Test
    public void refusesABadPhoneAnEmptyCodeAndAWrongCode() throws Exception {
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = TestSupport.newPhone();

        // Get code checks the number's form: 11 characters that are not a mobile number are refused.
        login.phone_number.setText("2" + phone.substring(1));
        login.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        login.phone_number.setText(phone);
        // A valid number with no code typed fails on the code check.
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的验证码", lastToast());
        // Dropping the first character leaves 10 digits, which login also refuses with the
        // phone-number toast.
        login.phone_number.setText(phone.substring(1));
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的手机号码", lastToast());


        login.phone_number.setText(phone);
        login.findViewById(R.id.get_code).performClick();
        waitFor("the code to be sent", () -> "已成功发送验证码".equals(lastToast()));
        String code = MarketServerProcess.smsCode(phone).trim();
        // Picks a code that surely differs from the real one: 1111 when the sent code is 0000,
        // otherwise 0000.
        login.code.setText(code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.login).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        // userId stays empty, so a refused login stores no user.
        assertEquals("", SPUtil.getShareString("userId"));
    }
}

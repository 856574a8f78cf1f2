/*
 * Robolectric tests of three one-field editors of the enterprise certification. Each is started
 * with the whole certification record under "a" and shows only its own field. The first test edits
 * the name, the licence number and the phone in turn through save, then reads the company record
 * from the server to see all three changes together. The second test checks the refusals for an
 * empty name, an empty number and a phone that starts with 2.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.model.AuthenticationDetailBean;
import com.pelravan.user.model.AuthenticationDetailBean2;
import com.pelravan.user.retrofit.RetrofitMethod;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older one-field editors of the certification (company name, licence number, phone), started with the record in "a". */
@RunWith(RobolectricTestRunner.class)
public class CompanyNameActivityTest {

    @Test
    public void eachEditorShowsItsFieldAndSavesOnlyThat() throws Exception {
        String userId = TestSupport.login();
        // The record is built only locally; the editors fill in their fields from it, and the
        // server holds nothing of it.
        AuthenticationDetailBean record = new AuthenticationDetailBean();
        record.setCompany_name("旧公司");
        record.setLicense_number("111");
        record.setCompany_phone("13900000000");

        CompanyNameActivity name = Robolectric.buildActivity(CompanyNameActivity.class, new Intent().putExtra("a", record)).setup().get();
        assertEquals("旧公司", name.nick_name.getText().toString());
        save(name, name.nick_name, "新公司");
        NumberActivity number = Robolectric.buildActivity(NumberActivity.class, new Intent().putExtra("a", record)).setup().get();
        assertEquals("111", number.nick_name.getText().toString());
        number.findViewById(R.id.delete_all).performClick();
        // The licence number is sent as key events from the virtual keyboard map, so it reaches
        // the field the way typing does.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("91330327MA2ABCDE1X".toCharArray())) {
            number.nick_name.dispatchKeyEvent(key);
        }
        // The argument is read before save clears the field, so save puts back exactly what was
        // typed.
        save(number, number.nick_name, number.nick_name.getText().toString());
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, new Intent().putExtra("a", record)).setup().get();
        assertEquals("13900000000", phone.nick_name.getText().toString());
        save(phone, phone.nick_name, "13911112222");

        // Each editor saved alone, yet the stored record holds all three new values.
        AuthenticationDetailBean2 saved = TestSupport.<AuthenticationDetailBean2>call(s -> RetrofitMethod.getInstance().getCompany(s, userId)).getData();
        assertEquals("新公司", saved.getCompany_name());
        assertEquals("91330327MA2ABCDE1X", saved.getLicense_number());
        assertEquals("13911112222", saved.getCompany_phone());
    }

    @Test
    public void emptyNameOrNumberAndAWrongPhoneAreRefused() throws Exception {
        TestSupport.login();
        // One intent with an empty record serves all three editors, so each field starts empty.
        Intent intent = new Intent().putExtra("a", new AuthenticationDetailBean());
        CompanyNameActivity name = Robolectric.buildActivity(CompanyNameActivity.class, intent).setup().get();
        name.save_btn.performClick();
        assertEquals("企业名称不能为空", lastToast());
        NumberActivity number = Robolectric.buildActivity(NumberActivity.class, intent).setup().get();
        number.save_btn.performClick();
        assertEquals("营业执照号码不能为空", lastToast());
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
        phone.nick_name.setText("23911112222");
        phone.save_btn.performClick();
        assertEquals("请输入正确的手机号", lastToast());
        assertFalse(name.isFinishing() || number.isFinishing() || phone.isFinishing());
    }

    /** Clears the field with its clear icon, types the text, saves and waits for the answer. */
    private static void save(Activity editor, TextView field, String text) {
        // The clear icon must empty the field before the new text is set.
        editor.findViewById(R.id.delete_all).performClick();
        assertEquals("", field.getText().toString());
        field.setText(text);
        editor.findViewById(R.id.save_btn).performClick();
        waitFor("the field to be saved", editor::isFinishing);
        // Result code 1 is what a successful save returns here; the toast's wording is not
        // checked, only that one was shown.
        assertEquals(1, shadowOf(editor).getResultCode());
        assertFalse(lastToast().isEmpty());
    }
}

/*
 * Tests profile editing on PersonalDataActivity: sex through a choice dialog, nickname through
 * NickNameActivity started for result with request code 10, and avatar through a 拍照 or gallery
 * chooser. Each change is confirmed by reading the profile back with getInf. The gallery-pick and
 * leave helpers of EnterpriseCertificationActivityTest drive the second avatar upload, which the
 * user leaves before it finishes.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.leave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RadioButton;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.model.UserInfBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.DateUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** J33: edit the profile (sex, nickname, avatar). */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    @Test
    public void changesSexAndNicknameFromTheMineTab() throws Exception {
        String userId = TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.head2).performClick();
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class, nextStarted(main)).setup().get();
        // The screen fills the nickname once the profile arrives, so it is waited for.
        waitFor("the profile", () -> personal.nick_name.getText().length() > 0);
        assertEquals("男", personal.sex.getText().toString());

        personal.findViewById(R.id.choose_sex).performClick();
        // ch1 in the sex dialog is 女: the label changes at once, and the saved value on the server
        // is 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.ch1).performClick();
        assertEquals("女", personal.sex.getText().toString());
        waitFor("the sex to be saved", () -> "修改成功".equals(lastToast()));
        assertEquals(2, info(userId).getSex());

        personal.findViewById(R.id.change_name).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(10, edit.requestCode);
        NickNameActivity nickName = Robolectric.buildActivity(NickNameActivity.class, edit.intent).setup().get();
        // NickNameActivity opens with the current nickname already filled in.
        assertEquals(personal.nick_name.getText().toString(), nickName.nick_name.getText().toString());
        nickName.nick_name.setText("小李");
        nickName.save_btn.performClick();
        waitFor("the nickname to be saved", nickName::isFinishing);
        // Robolectric does not pass a result between separately built activities, so
        // NickNameActivity's result is handed to the profile screen here.
        shadowOf(personal).receiveResult(edit.intent, shadowOf(nickName).getResultCode(), shadowOf(nickName).getResultIntent());
        assertEquals("小李", personal.nick_name.getText().toString());
        assertEquals("小李", info(userId).getNick_name());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        String userId = TestSupport.login();
        String before = info(userId).getNick_name();
        NickNameActivity nickName = Robolectric.buildActivity(NickNameActivity.class,
            new Intent().putExtra("nick_name", before)).setup().get();
        // delete_all empties the field, so saving is refused, the screen stays open and the server
        // keeps the old name.
        nickName.findViewById(R.id.delete_all).performClick();
        nickName.save_btn.performClick();
        assertEquals("昵称不能为空", lastToast());
        assertFalse(nickName.isFinishing());
        assertEquals(before, info(userId).getNick_name());
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndSaved() throws Exception {
        String userId = TestSupport.login();
        ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity personal = controller.get();
        // headPic is set once the profile has loaded.
        waitFor("the profile", () -> personal.headPic != null);
        personal.findViewById(R.id.choose_head).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();

        // 拍照 asks for the camera first; once it is granted the tap opens the camera if there is storage.
        choices.findViewById(R.id.ch0).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(personal).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(personal).getNextStartedActivityForResult().intent.getAction());
        shadowOf(personal.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With storage removed, even a granted camera gets only the SD card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        choices.findViewById(R.id.ch0).performClick();
        assertEquals("请确认已经插入SD卡", lastToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EnterpriseCertificationActivityTest.forgetEarlierCacheFolders();
        choices.findViewById(R.id.ch0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is started for result with request code 2.
        assertEquals(2, camera.requestCode);

        // ch1 picks from the gallery: ACTION_PICK on the external images URI.
        choices.findViewById(R.id.ch1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // An 8x8 JPEG in the cache dir stands in as the picked picture; its file Uri is returned
        // as the pick result.
        File picture = new File(personal.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertFalse(choices.isShowing());
        // The uploaded avatar's key begins with APP/android/ and today's date as yyyyMMdd, so both
        // headPic and the stored photo are checked against that prefix.
        String key = "APP/android/" + DateUtils.DateToString(new Date(), "yyyyMMdd") + "/";
        waitFor("the new avatar to be saved and reloaded", () -> personal.headPic.contains(key));
        assertTrue(info(userId).getHead_photo().startsWith(key));

        // Another avatar, and the user leaves before it is uploaded: it is saved all the same.
        String first = info(userId).getHead_photo();
        // The set of running threads is taken before the second pick, so it excludes every thread
        // the pick starts, and is given to leave.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        EnterpriseCertificationActivityTest.pickFromGallery(personal, R.id.choose_head);
        leave(controller, before);
        TestSupport.quiet();
        // After leaving and going quiet, the stored photo differs from the first one, so the
        // upload still finished.
        assertNotEquals(first, info(userId).getHead_photo());
    }

    /**
     * Reads the user's profile straight from the server.
     */
    private static UserInfBean info(String userId) {
        return TestSupport.<UserInfBean>call(s -> RetrofitMethod.getInstance().getInf(s, userId)).getData();
    }
}

/*
 * Drives the enterprise certification screen with Robolectric. Text fields are filled through
 * InputDataActivity started for a result, the region through a wheel dialog, and three photos
 * through a choice dialog that starts either a gallery pick or a camera capture. Each photo is
 * uploaded in the background, and the image view's tag changes once the picture is shown. Save
 * then sends the record, and the stored copy is read back with getCompany and compared, including
 * the width of one stored image fetched by its key. The second test hands results straight to
 * onActivityResult and walks the validation toasts in their order, then a failed upload and a save
 * the server refuses.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.RadioButton;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.model.AuthenticationDetailBean2;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.util.DateUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** J41: certify an enterprise (text fields, region wheel, three photos uploaded to the OSS stand-in). */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertificationActivityTest {

    @Test
    public void certifiesTheCompanyFromTheMineTabAndShowsItAgain() throws Exception {
        String userId = TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.qiyerenzheng).performClick();
        EnterpriseCertificationActivity screen = Robolectric.buildActivity(EnterpriseCertificationActivity.class, nextStarted(main)).setup().get();
        // place_show keeps its placeholder until the empty record has loaded, so this waits for
        // the first fetch.
        waitFor("the empty record", () -> "请选择".contentEquals(screen.place_show.getText()));
        // The tags are captured before any pick; a changed tag later means a picture was set on
        // that view.
        Object[] shown = {screen.iv_sfz_fount.getTag(), screen.iv_sfz_back.getTag(), screen.iv_business_license.getTag()};

        // A save with nothing filled fails on the phone, the first field checked.
        screen.save_btn.performClick();
        assertEquals("联系电话不能为空", lastToast());
        // Request codes 80, 81 and 82 go with phone, company name and licence number. The phone is
        // typed with surrounding spaces and comes back trimmed.
        input(screen, R.id.phone, 80, "手机号", " 13912345678 ");
        input(screen, R.id.company_name, 81, "企业名称", "苍南县某某贸易有限公司");
        input(screen, R.id.number, 82, "营业执照号码", "91330327MA2ABCDE1X");
        assertEquals("13912345678", screen.phone_show.getText().toString());

        screen.findViewById(R.id.place).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Confirming the wheel unchanged takes its initial region.
        findText(wheel.getWindow().getDecorView(), "确定").performClick();
        assertEquals("浙江温州市苍南县", screen.place_show.getText().toString());

        screen.save_btn.performClick();
        assertEquals("身份证正面不能为空", lastToast());
        // The three pictures are given one after another without waiting, so their uploads
        // overlap.
        pickFromGallery(screen, R.id.ll_sfz_fount);
        takeWithCamera(screen, R.id.ll_sfz_back);
        pickFromGallery(screen, R.id.rl_business_license);
        // Each picture is shown in its own place, though the next area was tapped before its upload ended.
        waitFor("the three pictures to be shown", () -> screen.iv_sfz_fount.getTag() != shown[0]
            && screen.iv_sfz_back.getTag() != shown[1] && screen.iv_business_license.getTag() != shown[2]);

        screen.save_btn.performClick();
        waitFor("the certification to be sent", screen::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
        AuthenticationDetailBean2 saved = company(userId);
        // Every stored key starts with this prefix, built from today's date in yyyyMMdd form.
        String key = "APP/android/" + DateUtils.DateToString(new Date(), "yyyyMMdd") + "/";
        assertEquals("苍南县某某贸易有限公司", saved.getCompany_name());
        assertEquals("温州市", saved.getCompany_address_json().getCity());
        assertTrue(saved.getId_card_front().startsWith(key));
        assertTrue(saved.getId_card_back().startsWith(key));
        // 640 is the width of the full camera photo written to EXTRA_OUTPUT, not the 80-wide
        // thumbnail, so the full file was uploaded.
        assertEquals(640, storedWidth(saved.getId_card_back()));
        assertTrue(saved.getLicense_picture().startsWith(key));

        // Opened again, the screen shows what was stored.
        EnterpriseCertificationActivity again = Robolectric.buildActivity(EnterpriseCertificationActivity.class).setup().get();
        // A new instance loads the stored record; the region text marks that it has arrived.
        waitFor("the stored record", () -> "浙江温州市苍南县".contentEquals(again.place_show.getText()));
        assertEquals("13912345678", again.phone_show.getText().toString());
        assertEquals("91330327MA2ABCDE1X", again.number_show.getText().toString());
        assertEquals(saved.getLicense_picture(), again.authenticationDetailBean.getLicense_picture());
    }

    @Test
    public void wrongPhoneMissingPhotoFailedUploadAndRefusedSaveKeepTheScreen() throws Exception {
        TestSupport.login();
        EnterpriseCertificationActivity screen = Robolectric.buildActivity(EnterpriseCertificationActivity.class).setup().get();
        waitFor("the empty record", () -> "请选择".contentEquals(screen.place_show.getText()));
        // Both a ten-digit number and an eleven-digit number starting with 2 are refused with the
        // same toast.
        for (String wrong : new String[] {"1391234567", "23912345678"}) {
            result(screen, 80, wrong);
            screen.save_btn.performClick();
            assertEquals("请输入正确的手机号", lastToast());
        }
        // Each later save fails on the next missing field in turn: company, licence number, then
        // the photos in the order front, back, licence.
        result(screen, 80, "13912345678");
        screen.save_btn.performClick();
        assertEquals("公司名称不能为空", lastToast());
        result(screen, 81, "某某公司");
        screen.save_btn.performClick();
        assertEquals("营业执照号码不能为空", lastToast());
        result(screen, 82, "123");
        pickFromGallery(screen, R.id.ll_sfz_fount);
        screen.save_btn.performClick();
        assertEquals("身份证反面不能为空", lastToast());
        pickFromGallery(screen, R.id.ll_sfz_back);
        screen.save_btn.performClick();
        assertEquals("营业执照不能为空", lastToast());
        // A file that does not exist makes the upload fail, so the licence stays unset and the
        // next save still names it.
        pickFromGallery(screen, R.id.rl_business_license, new File(screen.getCacheDir(), "gone.jpg"));
        waitFor("the upload to fail", () -> "图片上传失败，请重新选择".equals(lastToast()));
        screen.save_btn.performClick();
        assertEquals("营业执照不能为空", lastToast());
        pickFromGallery(screen, R.id.rl_business_license);
        screen.save_btn.performClick();
        // Every field is filled but the wheel was never confirmed. The client lets the save
        // through, the server refuses it, and the screen stays open.
        waitFor("the server to refuse the save (no region chosen)", () -> "请选择公司地址".equals(lastToast()));
        assertFalse(screen.isFinishing());
    }

    /** Taps the row, types the text into the InputDataActivity it opens, saves and hands the result back. */
    static void input(Activity screen, int row, int requestCode, String title, String text) {
        screen.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The row must start InputDataActivity with the expected request code and a Title extra.
        assertEquals(requestCode, started.requestCode);
        assertEquals(title, started.intent.getStringExtra("Title"));
        InputDataActivity input = Robolectric.buildActivity(InputDataActivity.class, started.intent).setup().get();
        input.nick_name.setText(text);
        input.save_btn.performClick();
        assertTrue(input.isFinishing());
        // The input screen's own result code and intent are handed back, so the screen sees
        // exactly what InputDataActivity produced.
        shadowOf(screen).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    private static void result(EnterpriseCertificationActivity screen, int requestCode, String text) {
        // Bypasses InputDataActivity: the text goes in the InputData extra with result code 101.
        screen.onActivityResult(requestCode, 101, new Intent().putExtra("InputData", text));
    }

    /** Taps the photo area, chooses 照片 and answers the gallery with a small JPEG file. */
    static void pickFromGallery(Activity screen, int area) throws Exception {
        pickFromGallery(screen, area, picture(screen));
    }

    /** The same with the given file (one that is not there is a picture the app cannot read). */
    static void pickFromGallery(Activity screen, int area, File picture) {
        ShadowActivity.IntentForResult pick = openGallery(screen, area);
        // The gallery answers with a file Uri, and the choice dialog must be closed afterwards.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the photo area and chooses 照片; returns the gallery's start. */
    static ShadowActivity.IntentForResult openGallery(Activity screen, int area) {
        screen.findViewById(area).performClick();
        // ch1 is the gallery choice in the photo dialog; takeWithCamera taps ch0 for the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.ch1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return pick;
    }

    /** A small JPEG file, as the gallery gives it. */
    static File picture(Activity screen) throws Exception {
        // Written in the activity's cache folder, which both the test and the app can reach.
        File picture = File.createTempFile("picked", ".jpg", screen.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 bitmap keeps the file tiny while still being a decodable JPEG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** The user leaves the screen (it is destroyed); the work threads started since `before` then end and hand back their results. */
    static void leave(ActivityController<?> screen, Set<Thread> before) throws InterruptedException {
        // The activity is destroyed before joining, so the threads' results arrive after it is
        // gone.
        screen.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads created since `before` and carrying the default Thread- name are
            // joined, each for at most 20 seconds, so framework threads are left alone.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(20_000);
            }
        }
        // Runs whatever those threads posted to the main looper.
        TestSupport.idle();
    }

    /**
     * Taps the photo area, chooses 拍照 (the camera permission granted) and takes a 640x480 photo: the camera
     * writes it where the intent says (EXTRA_OUTPUT), else it answers with an 80x60 thumbnail only.
     */
    static void takeWithCamera(Activity screen, int area) throws Exception {
        // Cleared before the screen builds its output Uri; otherwise the provider would map paths
        // to an earlier test's cache folder.
        forgetEarlierCacheFolders();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A mounted external storage state and the camera grant let the screen take its capture
        // path.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(area).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        choices.findViewById(R.id.ch0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The default answer is a thumbnail in the data extra, used only when no EXTRA_OUTPUT Uri
        // was given.
        Intent answer = new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        if (output != null) {
            // The file behind the Uri: the app's FileProvider hands out its cache as content://<authority>/camera/<name>.
            try (OutputStream out = new FileOutputStream(new File(screen.getCacheDir(), output.getLastPathSegment()))) {
                // The full 640x480 photo is written to the cache file named by the Uri's last path
                // segment.
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // With the file written, the camera returns no intent.
            answer = null;
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, answer);
        assertFalse(choices.isShowing());
    }

    /** Each test has its own cache folder, but the FileProvider keeps the folder it saw first (a device has one). */
    static void forgetEarlierCacheFolders() throws Exception {
        // sCache is FileProvider's private static map from authority to path strategy, reached
        // here by reflection.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** The width of the picture stored under the key on the backend stand-in. */
    static int storedWidth(String key) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image header, so outWidth is filled without decoding pixels.
        bounds.inJustDecodeBounds = true;
        // The image is fetched by appending the stored key to the image host's base address.
        try (InputStream in = new URL("https://images.example/" + key).openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return bounds.outWidth;
    }

    private static AuthenticationDetailBean2 company(String userId) {
        // Reads back the certification record the server holds for this user.
        return TestSupport.<AuthenticationDetailBean2>call(s -> RetrofitMethod.getInstance().getCompany(s, userId)).getData();
    }
}

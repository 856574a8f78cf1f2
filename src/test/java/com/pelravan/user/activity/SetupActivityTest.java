/*
 * Tests the settings screen with Robolectric. A logged-in user logs out from the Mine tab through
 * a confirm dialog. A logged-out user opens the about page, dials the hotline once the call
 * permission is granted, and sees the image cache's size and clears it. Dialogs are found with
 * `ShadowDialog.getLatestDialog`. Rows are clicked through the parent of the label that `findText`
 * finds.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.util.SPUtil;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J40: settings: log out, clear the image cache, call the hotline, about. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @Test
    public void logsOutFromTheMineTab() throws Exception {
        // Logging in first makes the log-out row appear.
        TestSupport.login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        View mine = main.getMineFragment().getView();
        mine.findViewById(R.id.setting).performClick();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, nextStarted(main)).setup().get();
        View page = setup.getWindow().getDecorView();
        assertEquals("设置", setup.<TextView>findViewById(R.id.tv_title).getText().toString());

        findText(page, "退出登录").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账户", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        TextView quit = confirm.findViewById(R.id.dialog_sure);
        assertEquals("退出", quit.getText().toString());
        // Confirming finishes settings with result code 1 and empties the stored `userId`.
        quit.performClick();
        assertTrue(setup.isFinishing());
        assertEquals(1, shadowOf(setup).getResultCode());
        assertEquals("", SPUtil.getShareString("userId"));

        // Back on the Mine tab the header offers logging in again.
        controller.pause().stop().restart().start().resume();
        TestSupport.idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.loginRegistration).getVisibility());
        // Once logged out, the address entry only warns that a login is needed.
        mine.findViewById(R.id.myAddress).performClick();
        assertEquals("请先登录", lastToast());
    }

    @Test
    public void clearsTheImageCacheCallsTheHotlineAndShowsAbout() throws Exception {
        // This test never logs in, so the log-out row is absent.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        View page = setup.getWindow().getDecorView();
        assertNull("a logged-out user has nothing to quit", findText(page, "退出登录"));

        ((View) findText(page, "关于我们").getParent()).performClick();
        Intent about = nextStarted(setup);
        assertEquals(AboutasActivity.class.getName(), about.getComponent().getClassName());
        AboutasActivity aboutPage = Robolectric.buildActivity(AboutasActivity.class, about).setup().get();
        assertEquals("关于我们", aboutPage.<TextView>findViewById(R.id.tv_title).getText().toString());

        // The first tap only asks for the permission; once granted a tap dials the hotline.
        View call = (View) findText(page, "联系客服").getParent();
        // Without the permission, the tap only starts the permission request, with request code
        // 321, for CALL_PHONE.
        call.performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(setup).getAction());
        assertEquals(321, shadowOf(setup).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(setup).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted the same tap starts a dial Intent with the hotline's tel:
        // URI.
        shadowOf(setup.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = nextStarted(setup);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000000"), dial.getData());

        // Writes 2048 bytes into Glide's photo cache folder. 2048 / 1024 gives the 2.00KB a new
        // settings screen must show.
        File cached = new File(Glide.getPhotoCacheDir(setup), "picture.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // A new instance is built because the size is read when the screen is created, and the
        // earlier one was built before the file existed.
        SetupActivity again = Robolectric.buildActivity(SetupActivity.class).setup().get();
        assertEquals("2.00KB", again.<TextView>findViewById(R.id.tv_cache_size).getText().toString());
        ((View) findText(again.getWindow().getDecorView(), "清除缓存").getParent()).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        // Confirming shows the success toast and finishes the screen. The file is removed later,
        // so the test waits for it to disappear.
        confirm.findViewById(R.id.dialog_sure).performClick();
        assertEquals("清除缓存成功", lastToast());
        assertTrue(again.isFinishing());
        waitFor("the cache to be emptied", () -> !cached.exists());
    }
}

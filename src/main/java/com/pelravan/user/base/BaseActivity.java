package com.pelravan.user.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravan.user.R;
import com.pelravan.user.dialog.LoadDialog;

import java.io.File;

/**
 * Base of the app's activities: the shared title bar (layout title_bar), the loading dialog,
 * toasts, and the stack of open activities.
 */
public class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * The app-wide activity stack; this activity is on it from onCreate to onDestroy.
     */
    public AppManager activityManager = AppManager.getAppManager();

    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        activityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Hook for the screens that set up their views and listeners in one place; each such screen
     * calls it itself once its layout is set.
     */
    public void init() {
        // The base screen has no views of its own to set up.
    }

    /**
     * Fills the title bar: the title text, and the back button (which closes this screen) shown
     * or hidden. A click handler the screen has already put on the back button is kept.
     */
    public void setTitle(boolean showBack, String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View llBack = findViewById(R.id.ll_back);
        if (llBack == null) {
            return;
        }
        if (showBack) {
            llBack.setVisibility(View.VISIBLE);
            if (!llBack.hasOnClickListeners()) {
                llBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else {
            llBack.setVisibility(View.GONE);
        }
    }

    /**
     * For screens that draw their own header: the status bar becomes transparent over the page,
     * and the page root keeps clear of it (a root that lays its children out under the bar, such
     * as a CoordinatorLayout with a collapsing toolbar, sizes its header itself).
     */
    public void setTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(root);
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        showToastMsg(msg);
    }

    /**
     * The file the camera writes its full-size photo to; the same file every time, so a screen
     * recreated while the camera was open still finds it.
     */
    public File cameraFile() {
        return new File(getCacheDir(), "camera.jpg");
    }

    /** The camera intent, told to write its photo to cameraFile() (through the app's FileProvider). */
    public Intent cameraIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile()));
    }

    /**
     * The file path behind a picked or captured image: a file: Uri (or one with no scheme) gives
     * its path, a content: Uri the MediaStore DATA column; null when there is none.
     */
    public String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }
}

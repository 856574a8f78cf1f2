/*
 * Backs the settings screen through data binding: the constructor fills two observable fields,
 * whether a user id is stored and the image cache size, and the public View-taking methods serve
 * as click handlers. Clearing the cache and quitting each open a confirmation dialog held in the
 * shared centerDialog field, and both confirm paths finish the activity. The remaining handlers
 * open the about page or the dialer, requesting the call permission first when missing.
 */
package com.pelravan.user.viewmodel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravan.user.R;
import com.pelravan.user.activity.AboutasActivity;
import com.pelravan.user.activity.SetupActivity;
import com.pelravan.user.dialog.CenterDialog;
import com.pelravan.user.util.GlideCacheUtil;
import com.pelravan.user.util.SPUtil;

public class SetupVM {
    private SetupActivity activity;
    /**
     * Bound visibility flag for the quit option; true whenever the stored userId is not the empty
     * string.
     */
    public ObservableBoolean showQuit = new ObservableBoolean(false);
    /**
     * Cache size text, read once in the constructor.
     */
    public ObservableField<String> cache = new ObservableField<>();
    /**
     * Shared by both dialogs; listeners read this field at click time, so they dismiss the most
     * recently created dialog.
     */
    CenterDialog centerDialog;

    public SetupVM(SetupActivity activity) {
        this.activity = activity;
        checkLogin();
        cache.set(GlideCacheUtil.getInstance().getCacheSize(activity));
    }

    private void checkLogin() {
        // Comparing from the literal avoids a throw if the stored value is null; null lands in the
        // else branch.
        if ("".equals(SPUtil.getShareString("userId"))) {
            showQuit.set(false);
        } else {
            showQuit.set(true);
        }

    }

    public void clearCache(View view) {
        centerDialog = new CenterDialog(activity, R.layout.dialog_center);
        centerDialog.show();
        TextView tView = centerDialog.findViewById(R.id.dialog_text);
        tView.setText("是否清除缓存");
        TextView sureView = centerDialog.findViewById(R.id.dialog_sure);
        sureView.setText("确定");
        sureView.setTextColor(ContextCompat.getColor(activity, R.color.red));
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlideCacheUtil.getInstance().clearImageAllCache(activity);
                Toast.makeText(activity, "清除缓存成功", Toast.LENGTH_SHORT).show();
                centerDialog.dismiss();
                // Finishing here means the cache text set in the constructor, now stale, is never
                // shown again.
                activity.finish();
            }
        });
        TextView cancelView = centerDialog.findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.dismiss();
            }
        });
    }

    public void quit(View view) {
        centerDialog = new CenterDialog(activity, R.layout.dialog_center);
        centerDialog.show();
        TextView tView = centerDialog.findViewById(R.id.dialog_text);
        tView.setText("是否退出当前账户");
        TextView sureView = centerDialog.findViewById(R.id.dialog_sure);
        sureView.setText("退出");
        sureView.setTextColor(ContextCompat.getColor(activity, R.color.red));
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the same empty value checkLogin tests for, so a new settings screen hides
                // the quit option.
                SPUtil.setShareString("userId", "");
                centerDialog.dismiss();
                // The launching activity receives result code 1 only from this path.
                activity.setResult(1);
                activity.finish();
            }
        });
        TextView cancelView = centerDialog.findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.dismiss();
            }
        });
    }

    public void aboutAs(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, AboutasActivity.class);
        activity.startActivity(intent);
    }

    public void callPhone(View view) {
        // When the permission is missing only the request is sent and no dialer opens; a tap after
        // granting reaches the else branch.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            startRequestPermission(new String[]{Manifest.permission.CALL_PHONE});
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "13800000000");
            intent.setData(data);
            activity.startActivity(intent);
        }
    }

    protected void startRequestPermission(String[] mPermissions) {
        // 321 returns as the request code in the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, mPermissions, 321);
    }
}

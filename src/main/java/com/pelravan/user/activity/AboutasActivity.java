package com.pelravan.user.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;

/**
 * 关于我们: the app's logo, name and version.
 */
public class AboutasActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_aboutas);
        setTitle(true, "关于我们");
        TextView version = (TextView) findViewById(R.id.tv_version);
        String versionName = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; without it the version line stays empty.
        }
        // A build that sets no versionName shows no version line.
        version.setText(versionName == null ? "" : "版本号 " + versionName);
    }
}

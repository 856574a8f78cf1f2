/*
 * Stand-in for com.acker.simplezxing.activity.CaptureActivity of the SimpleZXing library (camera
 * QR-code scanner), which no registry serves. In place of the camera its user types the code's text
 * and confirms: the page returns RESULT_OK with the text under "SCAN_RESULT". Back returns
 * RESULT_CANCELED with no data. Of the settings bundle ("SETTING_BUNDLE") it reads
 * "KEY_NEED_SCAN_HINT_TEXT" (show the hint line); the others concern the camera. Views are built in code.
 */
package com.acker.simplezxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    private static final String EXTRA_SETTING_BUNDLE = "SETTING_BUNDLE";
    private static final String KEY_NEED_SCAN_HINT_TEXT = "KEY_NEED_SCAN_HINT_TEXT";
    private static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        Bundle settings = getIntent().getBundleExtra(EXTRA_SETTING_BUNDLE);
        boolean needHint = settings == null || settings.getBoolean(KEY_NEED_SCAN_HINT_TEXT, true);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        if (needHint) {
            TextView hint = new TextView(this);
            hint.setText("请输入二维码内容");
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("二维码内容");
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    input.setError("请输入二维码内容");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, text));
                finish();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}

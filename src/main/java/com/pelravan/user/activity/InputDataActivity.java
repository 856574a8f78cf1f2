/*
 * Provides a single-field text entry screen that hands its input back to whichever screen started
 * it. The title comes from the caller's "Title" extra. The clear icon empties the field. Save
 * returns the trimmed text under the "InputData" extra with result code 101 and then closes the
 * screen.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.model.AuthenticationDetailBean;
import com.pelravan.user.presenter.EditCompanyPresenter;

/**
 * Callers must check for result code 101 rather than RESULT_OK, because 101 is the only code this
 * screen sets.
 */
public class InputDataActivity extends BaseActivity{
    public TextView save_btn;
    public EditText nick_name;
    private ImageView delete_all;
    private EditCompanyPresenter editCompanyPresenter;
    private AuthenticationDetailBean authenticationDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nickname);
        initView();
    }

    private void initView() {
        // The title depends on the caller passing a "Title" extra, so one layout serves every text
        // field the caller needs.
        setTitle(true,getIntent().getStringExtra("Title"));
        delete_all=(ImageView)findViewById(R.id.delete_all);
        nick_name=(EditText)findViewById(R.id.nick_name);
        save_btn=(TextView)findViewById(R.id.save_btn);
        initData();
    }

    private void initData() {
        editCompanyPresenter = new EditCompanyPresenter(this);
        init();
    }


    /**
     * Runs from initData after initView has bound the views, because both listeners below use
     * those fields.
     */
    @Override
    public void init() {
        nick_name.setHint("请输入...");
        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nick_name.setText("");
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces comes back as an empty string;
                // the caller's empty check then rejects it.
                String textContent =nick_name.getText().toString().trim();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("InputData", textContent);
                // Result code 101 together with the "InputData" key is the contract that
                // JoinMerchantActivity's onActivityResult matches.
                InputDataActivity.this.setResult(101, resultIntent);
                InputDataActivity.this.finish();
            }
        });
    }
}

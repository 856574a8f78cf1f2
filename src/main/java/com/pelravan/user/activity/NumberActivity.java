/*
 * Edits the business licence number of a company authentication record. onCreate binds the views,
 * fills the field from the AuthenticationDetailBean passed in the intent, creates an
 * EditCompanyPresenter and then wires the clear and save buttons. Saving sends a
 * company_authentication request through the presenter with the current user id read from SPUtil
 * and the typed number.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.model.AuthenticationDetailBean;
import com.pelravan.user.presenter.EditCompanyPresenter;
import com.pelravan.user.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class NumberActivity extends BaseActivity {

    public TextView nick_name;
    private ImageView delete_all;
    private EditCompanyPresenter editCompanyPresenter;
    private AuthenticationDetailBean authenticationDetailBean;
    public TextView save_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nickname);
        initView();
        // initView has to run first, because this step writes the bean's licence number into
        // nick_name.
        initIntent();
        initData();
        init();
        setTitle(true, "营业执照号码");
    }

    private void initView() {
        delete_all = findViewById(R.id.delete_all);
        nick_name = findViewById(R.id.nick_name);
        save_btn = findViewById(R.id.save_btn);
    }

    private void initIntent() {
        // The launching intent must carry a serialized AuthenticationDetailBean under the key "a";
        // only its licence number is used here.
        authenticationDetailBean = (AuthenticationDetailBean) getIntent().getSerializableExtra("a");
        nick_name.setText(authenticationDetailBean.getLicense_number());
    }

    private void initData() {
        editCompanyPresenter = new EditCompanyPresenter(this);
    }

    @Override
    public void init() {
        nick_name.setInputType(InputType.TYPE_CLASS_TEXT);//营业执照号码含字母
        nick_name.setHint("请输入营业执照号码");
        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nick_name.setText("");
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is rejected; any non-empty text, letters included, is sent
                // unchanged, so typing "AB12" sends license_number "AB12".
                if (nick_name.getText().length() == 0) {
                    showToast("营业执照号码不能为空");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "company_authentication");
                    map.put("user_id", SPUtil.getShareString("userId"));
                    map.put("license_number", nick_name.getText().toString());
                    editCompanyPresenter.editCompany(map);
                }
            }
        });
    }
}

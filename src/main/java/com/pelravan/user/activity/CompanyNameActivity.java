/*
 * Edits the company name on an authentication record. The screen reuses the nickname layout,
 * prefills the field from the AuthenticationDetailBean passed under the extra 'a', and on save
 * sends a company_authentication request with the stored user id and the entered name through
 * EditCompanyPresenter. initView must run before initIntent, because initIntent writes into the
 * view that initView looks up.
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

/**
 * 企业名称
 */

public class CompanyNameActivity extends BaseActivity {
    public TextView nick_name, save_btn;
    private ImageView delete_all;
    private EditCompanyPresenter editCompanyPresenter;
    private AuthenticationDetailBean authenticationDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nickname);
        initView();
        initIntent();
        initData();
        init();
        setTitle(true, "企业名称");
    }


    private void initView() {
        delete_all = (ImageView) findViewById(R.id.delete_all);
        nick_name = (TextView) findViewById(R.id.nick_name);
        save_btn = (TextView) findViewById(R.id.save_btn);
    }

    private void initIntent() {
        authenticationDetailBean = (AuthenticationDetailBean) getIntent().getSerializableExtra("a");
        nick_name.setText(authenticationDetailBean.getCompany_name());
    }


    private void initData() {
        editCompanyPresenter = new EditCompanyPresenter(this);
    }

    /**
     * Sets the reused nickname field to plain text with a company-name hint, and the clear icon
     * empties it.
     */
    @Override
    public void init() {
        nick_name.setInputType(InputType.TYPE_CLASS_TEXT);
        nick_name.setHint("请输入企业名称");
        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nick_name.setText("");
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast. Any non-empty text, including spaces alone,
                // is sent exactly as entered.
                if (nick_name.getText().length() == 0) {
                    showToast("企业名称不能为空");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("action", "company_authentication");
                    params.put("user_id", SPUtil.getShareString("userId"));
                    params.put("company_name",  nick_name.getText().toString());
                    editCompanyPresenter.editCompany(params);
                }

            }
        });
    }
}

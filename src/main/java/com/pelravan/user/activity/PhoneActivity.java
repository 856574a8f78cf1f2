/*
 * Edits the company phone number of an authentication record, reusing the nickname layout.
 * onCreate binds the views, shows the phone from the AuthenticationDetailBean in the intent's "a"
 * extra, creates an EditCompanyPresenter and wires the clear and save buttons. Saving sends
 * company_authentication with the user id from SPUtil and the typed number, but only when
 * Validator.isMobile accepts it.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.model.AuthenticationDetailBean;
import com.pelravan.user.presenter.EditCompanyPresenter;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.Validator;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: PhoneActivity
 * @Description: 手机号
 */
public class PhoneActivity extends BaseActivity {

    public EditText nick_name;
    private ImageView delete_all;
    private EditCompanyPresenter editCompanyPresenter;
    private AuthenticationDetailBean authenticationDetailBean;
    public TextView save_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nickname);
        initView();
        initIntent();
        initData();
        init();
        setTitle(true, "手机号");
    }

    private void initView() {
        delete_all = findViewById(R.id.delete_all);
        nick_name = findViewById(R.id.nick_name);
        save_btn = findViewById(R.id.save_btn);
    }

    private void initIntent() {
        // The intent must carry the bean under "a"; only its company phone is read here.
        authenticationDetailBean = (AuthenticationDetailBean) getIntent().getSerializableExtra("a");
        nick_name.setText(authenticationDetailBean.getCompany_phone());
    }

    private void initData() {
        editCompanyPresenter = new EditCompanyPresenter(this);
    }

    @Override
    public void init() {
        nick_name.setInputType(InputType.TYPE_CLASS_NUMBER);//只能输入数字类型
        nick_name.setHint("请输入手机号");
        // setFilters replaces any filters set by the layout. With this limit a twelfth digit is
        // refused, so at most 11 digits reach the validator.
        nick_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nick_name.setText("");
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or malformed input gets the toast and no request is made; what counts as a
                // mobile number is decided by Validator.isMobile alone.
                if (!Validator.isMobile(nick_name.getText().toString())) {
                    showToast("请输入正确的手机号");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "company_authentication");
                    map.put("user_id", SPUtil.getShareString("userId"));
                    map.put("company_phone", nick_name.getText().toString());
                    editCompanyPresenter.editCompany(map);
                }
            }
        });
    }
}

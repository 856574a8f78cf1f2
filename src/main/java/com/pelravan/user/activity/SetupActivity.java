/*
 * Opens the account settings screen by inflating its layout through data binding, setting the
 * title and attaching a SetupVM built with this activity to the binding.
 */
package com.pelravan.user.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.databinding.SetupView;
import com.pelravan.user.viewmodel.SetupVM;

import io.reactivex.annotations.Nullable;

/**
 *
 * @描述 设置账户
 */

public class SetupActivity extends BaseActivity {
    SetupView mSetupView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSetupView = DataBindingUtil.setContentView(this, R.layout.activity_setup);
        setTitle(true, "设置");
        mSetupView.setISetupView(new SetupVM(SetupActivity.this));
    }
}

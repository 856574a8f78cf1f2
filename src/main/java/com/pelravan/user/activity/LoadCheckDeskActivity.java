/*
 * Shows the activity_load_check_desk layout. Creation only sets that content view and adds no
 * behaviour of its own.
 */
package com.pelravan.user.activity;

import android.os.Bundle;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;

public class LoadCheckDeskActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_check_desk);
    }
}

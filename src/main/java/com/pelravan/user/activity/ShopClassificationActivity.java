/*
 * Shows the store category layout with its title and does no other setup.
 */
package com.pelravan.user.activity;

import android.os.Bundle;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;

/**
 *
 * @描述 店铺分类
 */

public class ShopClassificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_classification);
        setTitle(true, "店铺分类");
    }

    /**
     * Overrides the base init hook with no work.
     */
    @Override
    public void init() {

    }
}

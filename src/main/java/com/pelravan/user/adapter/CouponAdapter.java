/*
 * Binds each coupon to a BaseQuickAdapter row. It shows the denomination after a currency sign,
 * and the expiration time followed by a fixed suffix string. The caller supplies the row layout.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    public CouponAdapter(int layoutResId, @Nullable List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // The denomination is concatenated as returned, with no formatting, so 5 displays as ￥5.
        helper.setText(R.id.tv_coupon_price, "￥" + item.getDenomination());
        helper.setText(R.id.tv_coupon_time, item.getExpiration_time() + "前使用");
    }
}

/*
 * Lists store categories through the quick-adapter base class and sets each row's text to the
 * category name. The caller picks the layout, which needs a view with the tv_string id.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.StoreClassBean;

import java.util.List;

public class StoreClassBeanAdapter extends BaseQuickAdapter<StoreClassBean, BaseViewHolder> {


    public StoreClassBeanAdapter(int layoutResId, @Nullable List<StoreClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreClassBean item) {
        helper.setText(R.id.tv_string, item.getCategory_name());
    }
}

/*
 * Shows strings through the quick-adapter base class, one text view per row, in a layout the
 * caller picks.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;

import java.util.List;

public class StringListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StringListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // only the part before the first "-" is shown
        helper.setText(R.id.tv_string,item.split("-")[0]);
    }
}

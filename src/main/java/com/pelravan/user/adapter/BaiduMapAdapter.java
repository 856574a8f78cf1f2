/*
 * Shows Baidu map search results as a list, one row per point of interest; BaseQuickAdapter
 * inflates the layout passed in and convert puts only the place name into tv_map_detail.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;

import java.util.List;

public class BaiduMapAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public BaiduMapAdapter(int layoutResId, @Nullable List<PoiInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_map_detail, item.getName());
    }
}

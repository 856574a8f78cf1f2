/*
 * Binds market names as selectable chips. Selected items get the green drawable and app_green
 * text, and the others get border1 with gray text, based on each bean's isSelect flag.
 */
package com.pelravan.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.MarketListBean;

import java.util.List;

/**
 * @class  MarketListAdapter
 * @description 市场列表
 */

public class MarketListAdapter extends BaseQuickAdapter<MarketListBean ,BaseViewHolder> {
    public MarketListAdapter(int layoutResId, @Nullable List<MarketListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketListBean item) {
        holder.setText(R.id.tv_market_name, item.getMarketname());

        TextView tv_market_name = holder.getView(R.id.tv_market_name);

        // Both branches set the background and the text colour, so recycled rows never keep the
        // previous item's style. A selection change shows only after the caller updates the beans
        // and refreshes the list.
        if (item.isSelect()) {
            tv_market_name.setBackgroundResource(R.drawable.green);
            tv_market_name.setTextColor(mContext.getResources().getColor(R.color.app_green));
        } else {
            tv_market_name.setBackgroundResource(R.drawable.border1);
            tv_market_name.setTextColor(Color.GRAY);
        }
    }
}

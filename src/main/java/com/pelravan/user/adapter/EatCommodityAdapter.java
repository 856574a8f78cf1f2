/*
 * Shows grouped food commodities: each outer row is one group, titled by the group's first
 * commodity. Inside each row a horizontal RecyclerView lists that group's items through
 * EatCommodityListAdapter, using the eat_detail_head3 item layout.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.EatDetailBean;

import java.util.List;

public class EatCommodityAdapter extends BaseQuickAdapter<List<EatDetailBean.CommodityBean>, BaseViewHolder> {
    public EatCommodityAdapter(int layoutResId, @Nullable List<List<EatDetailBean.CommodityBean>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<EatDetailBean.CommodityBean> item) {
        // The title is set only when the group has a first item; for an empty group the text view
        // is left as it was.
        if (item.size() != 0) {
            helper.setText(R.id.tv_commodity_name,item.get(0).getCommodity_name());
        }

        RecyclerView recyclerView = helper.getView(R.id.rv_commodity_list);
        // A new layout manager and child adapter are built on every bind, so a recycled row always
        // gets a nested list built for its current group.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        EatCommodityListAdapter eatCommodityListAdapter = new EatCommodityListAdapter(R.layout.eat_detail_head3,item);
        recyclerView.setAdapter(eatCommodityListAdapter);

    }
}

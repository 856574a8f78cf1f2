/*
 * Shows one order list for the status string passed to the constructor. The data-bound view and
 * list setup are built when the view is inflated, and lazyLoad later attaches an OrderVM that
 * receives this fragment and the status.
 */
package com.pelravan.user.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.databinding.OrderView;
import com.pelravan.user.viewmodel.OrderVM;

@SuppressLint("ValidFragment")
public class OrderFragment extends LazyFragment2 {
    OrderView mOrderView;
    /**
     * 订单状态
     */
    private String type;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    public RecyclerView orderList;

    /**
     * There is no no-argument constructor, hence the lint suppression. The stored status is handed
     * to OrderVM in lazyLoad.
     */
    @SuppressLint("ValidFragment")
    public OrderFragment(String state) {
        this.type = state;
    }

    @Override
    protected View initDatabindingAndView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mOrderView = DataBindingUtil.inflate(inflater, R.layout.fragment_order, container, false);
        initList();
        return mOrderView.getRoot();
    }

    @Override
    protected void lazyLoad() {
        mOrderView.setIOrderView(new OrderVM(this, type));
    }

    /**
     * Binds the refresh layout and the RecyclerView into public fields and gives the list a
     * vertical LinearLayoutManager. setHasFixedSize tells RecyclerView that adapter changes do not
     * change its size.
     */
    private void initList(){
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) mOrderView.getRoot().findViewById(R.id.srl_order);
        orderList = (RecyclerView) mOrderView.getRoot().findViewById(R.id.list_order);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderList.setHasFixedSize(true);
    }
}

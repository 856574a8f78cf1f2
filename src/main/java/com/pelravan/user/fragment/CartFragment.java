/*
 * Cart screen fragment built on LazyFragment2. initDatabindingAndView inflates a data-bound
 * layout, and initList finds the views, sets up the RecyclerView and sizes the status-bar spacer.
 * lazyLoad creates a CartVM for this fragment and binds it to the layout. When the fragment
 * becomes visible, setUserVisibleHint asks that view model for the cart list. When the fragment is
 * unhidden, initList and lazyLoad run again, so the views are looked up again and a fresh CartVM
 * is bound.
 */
package com.pelravan.user.fragment;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.databinding.CartView;
import com.pelravan.user.viewmodel.CartVM;

/**
 * 购物车fragment
 */
public class CartFragment extends LazyFragment2 {
    public RecyclerView cartList;
    public View il_empty_data;
    CartView mCartView;
    CartVM cartVM;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    /**
     * Stays -1 if the platform status-bar dimen is missing; as a layout height, -1 equals
     * MATCH_PARENT.
     */
    int statusBarHeight1 = -1;

    @Override
    protected View initDatabindingAndView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root itself and the framework
        // attaches it.
        mCartView = DataBindingUtil.inflate(inflater, R.layout.fragment_cart, container, false);
        initList();
        return mCartView.getRoot();
    }

    @Override
    public void lazyLoad() {
        // cartVM is assigned only here, and each call replaces the previous view model with a new
        // one.
        cartVM = new CartVM(this);
        mCartView.setICartView(cartVM);
    }

    public void initList() {
        il_empty_data = mCartView.getRoot().findViewById(R.id.il_empty_data);
        View iv_sbgg = mCartView.getRoot().findViewById(R.id.iv_sbgg);
        // Shows this view, and its click calls selectMain on the host, which must be a
        // MainActivity.
        iv_sbgg.setVisibility(View.VISIBLE);
        iv_sbgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectMain();
            }
        });

        shSwipeRefreshLayout = mCartView.getRoot().findViewById(R.id.srl_cart);
        cartList = (RecyclerView) mCartView.getRoot().findViewById(R.id.list_cart);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        cartList.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself.
        cartList.setHasFixedSize(true);
        setTitle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The cart list is refreshed each time the fragment becomes visible.
            cartVM.getCartList();
        }
    }

    /**
     * 设置状态栏占位的高度和颜色
     */
    public void setTitle() {
        // getIdentifier returns 0 when no resource matches, hence the > 0 check before reading it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelOffset(resourceId);
        }
        View v_state = mCartView.getRoot().findViewById(R.id.v_state);
        // Lollipop and later get the translucent transparent_03 colour behind the status bar;
        // older versions get the plain transparent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v_state.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent_03));
        } else {
            v_state.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_state.getLayoutParams();
        // Changes the existing params object in place; the new height applies when the view is
        // next laid out.
        params.height = statusBarHeight1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is being shown, not when it is hidden.
        if (!hidden) {
            initList();
            lazyLoad();
        }
    }
}

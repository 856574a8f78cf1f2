/*
 * Inflates the frag_search layout with the host activity as context and returns it as this
 * fragment's view; with no activity attached, mV keeps its previous value, which is null the first
 * time.
 */
package com.pelravan.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseFragment;
import com.pelravan.user.view.SearchHistoryDao;

public class ShopSearchFragment extends BaseFragment {
    View mV;

    SearchHistoryDao searchHistoryDaoShop;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null)
            mV = View.inflate(getActivity(), R.layout.frag_search, null);
        return mV;
    }

}

/*
 * Inflates frag_over_order with no parent and adds no other logic. When no activity is attached,
 * it returns the view from an earlier call, or null if none was built.
 */
package com.pelravan.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseFragment;

public class OverOrderFragment extends BaseFragment {
    View mV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            mV = View.inflate(getActivity(), R.layout.frag_over_order, null);
        }
        return mV;
    }
}

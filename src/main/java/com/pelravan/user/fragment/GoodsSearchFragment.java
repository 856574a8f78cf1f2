/*
 * Inflates the search layout as this fragment's view. When no activity is attached, nothing is
 * inflated and the view already held is returned, which is null on first creation.
 */
package com.pelravan.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseFragment;

public class GoodsSearchFragment extends BaseFragment {

    View mV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                if (getActivity() != null) {
          mV = View.inflate(getActivity(), R.layout.frag_search, null);
        }
        return mV;
    }
}

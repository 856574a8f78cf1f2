/*
 * Inflates the frag_w_send layout as this fragment's view.
 */
package com.pelravan.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseFragment;

public class WaitingSendFragment extends BaseFragment {
    View mV;
    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, using the activity as context. With no attached
        // activity, mV keeps its previous value, which is null on the first call.
        if (getActivity() != null) {
            mV = View.inflate(getActivity(), R.layout.frag_w_send, null);
        }
        return mV;
    }
}

/*
 * Fragment that inflates a layout holding a ListView and attaches a new AllOrderAdapter to it.
 * onCreateView inflates the layout and finds the list, then inmV creates and sets the adapter.
 */
package com.pelravan.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelravan.user.R;
import com.pelravan.user.adapter.AllOrderAdapter;
import com.pelravan.user.base.BaseFragment;

public class AllOrderFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            mV = View.inflate(getActivity(), R.layout.frag_all_order, null);
        }
        mListView = (ListView) mV.findViewById(R.id.mListView);
        // inmV must run after mListView is assigned, since it sets the adapter on that list.
        inmV();
        return mV;
    }

    private ListView mListView;


    @Override
    public void inmV() {

        // A new adapter is made each time the view is created, so any earlier adapter state is not
        // carried over.
        orderAdapter = new AllOrderAdapter(getActivity());
        mListView.setAdapter(orderAdapter);

    }

    View mV;

    AllOrderAdapter orderAdapter;


}

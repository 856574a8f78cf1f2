package com.pelravan.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Data-binding twin of base.LazyFragment: the view comes from initDatabindingAndView, and
 * lazyLoad runs once, the first time the fragment is visible (current pager page, or shown with
 * show/hide). It runs as soon as the view exists and the fragment is visible, before onStart and
 * before a subclass's setUserVisibleHint or onHiddenChanged code, which use what lazyLoad makes.
 */
public abstract class LazyFragment2 extends Fragment {

    private boolean viewReady;
    private boolean loaded;

    protected abstract View initDatabindingAndView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initDatabindingAndView(inflater, container, savedInstanceState);
        viewReady = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // A new binding is made next time, and lazyLoad fills it again.
        viewReady = false;
        loaded = false;
        super.onDestroyView();
    }

    private void loadIfVisible() {
        if (viewReady && !loaded && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            lazyLoad();
        }
    }
}

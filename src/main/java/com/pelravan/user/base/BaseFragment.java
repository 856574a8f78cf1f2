package com.pelravan.user.base;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments that inflate their own view in onCreateView. init() and inmV() are the
 * hooks such a fragment overrides and calls itself once its view exists: init() to look up
 * views and set listeners, inmV() to fill them.
 */
public class BaseFragment extends Fragment {

    public void init() {
        // The base fragment has no views of its own to set up.
    }

    public void inmV() {
        // The base fragment has no views of its own to fill.
    }
}

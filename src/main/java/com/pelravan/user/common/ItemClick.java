package com.pelravan.user.common;

import android.view.View;

/**
 * Row click callback of the list adapters (CartAdapter, OrderAdapter, CommonAdapter): the clicked
 * row view and its adapter position.
 */
public interface ItemClick {
    void onItemClick(View view, int position);
}

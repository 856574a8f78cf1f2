/*
 * Stand-in for SHListView of the SHSwipeRefresh library (com.scu.miomin.shswiperefresh), which no
 * registry serves: a ListView (used as an XML tag) that passes its scrolling to the enclosing
 * SHSwipeRefreshLayout as nested scrolling, so pulling past its top or bottom pulls the layout's
 * header or footer. (Where the platform's ListView has no nested scrolling, before API 21, or does
 * not scroll, e.g. a drag below its last row, the layout takes the pull from the touches instead.)
 */
package com.scu.miomin.shswiperefresh.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class SHListView extends ListView {

    public SHListView(Context context) {
        this(context, null);
    }

    public SHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
    }
}

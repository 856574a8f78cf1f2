/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding and removing the same View objects
 * as pages are created and destroyed.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HomeImageAdapter extends PagerAdapter {

    Context context;
    List<View> data;

    public HomeImageAdapter(Context context, List<View> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        if (data == null) {
            // A null list has no pages to show.
            return 0;
        }
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key object returned by instantiateItem is the page View itself, so an identity check
        // is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // A view can have only one parent, so destroyItem must remove it before the same page is
        // instantiated again.
        container.addView(data.get(position));

        return data.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {

        container.removeView(data.get(position));
    }
}

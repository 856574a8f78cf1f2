package com.pelravan.user.common;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments whose tab titles come from a string array
 * resource, title i for page i.
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public CommonPagerAdapter(Context context, List<Fragment> fragments, @ArrayRes int titlesRes, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = context.getResources().getStringArray(titlesRes);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page beyond the array has no title.
        return position < titles.length ? titles[position] : null;
    }
}

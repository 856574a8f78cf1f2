/*
 * Pages a list of fragments in a view pager, with a parallel list of titles in which each title
 * belongs to the fragment at the same index.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class StoreAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;
    private List<String> mNameList;

    public StoreAdapter(FragmentManager fm) {
        super(fm);
    }

    public StoreAdapter(FragmentManager fm, List<Fragment> list, List<String> nameList) {
        super(fm);
        this.list = list;
        this.mNameList = nameList;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list, as left by the one-argument constructor, gives zero pages.
        return list == null ? 0 : list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by index from the name list, so it needs at least as many entries as
        // there are fragments.
        return mNameList.get(position);
    }
}

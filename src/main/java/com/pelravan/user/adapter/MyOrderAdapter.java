/*
 * Supplies order-tab fragments and their titles to a ViewPager from two parallel lists indexed by
 * page position.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyOrderAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;
	private List<String> mNameList;

	public MyOrderAdapter(FragmentManager fm) {

		super(fm);
	}

	/**
	 * nameList must be at least as long as list: getCount comes from list, while getPageTitle
	 * indexes nameList with the same position.
	 */
	public MyOrderAdapter(FragmentManager fm, List<Fragment> list,
                          List<String> nameList) {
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

		return list.size();
	}

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {
		return mNameList.get(position);
	}

}

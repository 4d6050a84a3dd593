/*
 * Pager adapter that serves fragments and titles from two lists passed in by the caller. The page
 * count comes from the title list, so the fragment list must be at least as long, with index i
 * holding the fragment for title i.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {


    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private Context context;


    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        this.context = context;
        mTitleList = titleList;
        mFragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

}

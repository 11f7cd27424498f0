package com.alvatix.yinuo.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvatix.yinuo.misc.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one per fragment of the list, in list order. The list is read live, so
 * after changing it the caller calls notifyDataSetChanged().
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> mFragments;

    /**
     * @param context the screen the pager is on (the pages need nothing from it)
     */
    public FragmentAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}

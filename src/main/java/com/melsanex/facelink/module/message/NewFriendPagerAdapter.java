package com.melsanex.facelink.module.message;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the new-friends screen (framework fragments), titled for its TabLayout.
 */
public class NewFriendPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final List<Fragment> mFragments;

    public NewFriendPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

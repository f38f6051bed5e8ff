/*
 * Supplies tab titles for a fragment pager whose pages the base adapter holds; titles[i] labels
 * page i.
 */
package com.melsanex.facelink.module.message;

import android.app.Fragment;
import android.app.FragmentManager;

import com.melsanex.facelink.module.user.BaseFragmentAdapter;

import java.util.List;

/**
 * Pages of the new-friends screen (framework fragments), titled for its TabLayout.
 */
public class NewFriendPagerAdapter extends BaseFragmentAdapter {

    private final String[] mTitles;

    public NewFriendPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs an entry for every page position.
        return mTitles[position];
    }
}

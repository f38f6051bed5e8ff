package com.melsanex.facelink.module.message.chat;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through a fixed list of framework fragments (chat pages, photo detail pages, unlock
 * selfies), one page per fragment in list order. The context is not needed for that.
 */
public class ChatPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public ChatPageAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
}

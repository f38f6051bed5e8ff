/*
 * Holds two follow pages under a segment tab bar: the followed-faces grid and a
 * FollowUserFragment, both child fragments in one frame. The faces page is added at once, and the
 * user page is added only the first time its tab is chosen. After that, tab switches hide one page
 * and show the other, so each page keeps its state.
 */
package com.melsanex.facelink.module.user;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.module.common.FollowUserFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MyFollowFragment extends SimpleFragment {

    @Bind(R.id.tabLayout)
    SegmentTabLayout mTabLayout;
    @Bind(R.id.frameLayout)
    FrameLayout mFrameLayout;
    private MyFollowFaceFragment mMyFollowFaceFragment;
    private FollowUserFragment mFollowUserFragment;
    private String[] mTitles = {"盯的FACE", "盯我的人"};

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void initEventAndData() {
        mTabLayout.setTabData(mTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                switch (position) {
                    case 0:
                        // Hiding the user page is requested only once it has been added; it is
                        // absent until tab 1 is first chosen.
                        if (mFollowUserFragment.isAdded())
                            fragmentTransaction.hide(mFollowUserFragment);
                        fragmentTransaction.show(mMyFollowFaceFragment);
                        break;
                    case 1:
                        // The first visit to tab 1 adds the user page; later visits just show it
                        // again.
                        if (mFollowUserFragment.isAdded())
                            fragmentTransaction.show(mFollowUserFragment);
                        else
                            fragmentTransaction.add(R.id.frameLayout, mFollowUserFragment);
                        fragmentTransaction.hide(mMyFollowFaceFragment);
                        break;
                }
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.commit();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Both pages are created once here and reused by every tab switch.
        mMyFollowFaceFragment = new MyFollowFaceFragment();
        mFollowUserFragment = new FollowUserFragment();
        //添加盯TA的页面要传入TA的id
        Bundle bundle = new Bundle();
        // A guest has no user info; the page then loads nothing.
        bundle.putLong("id", isLogin() ? FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id() : 0);
        mFollowUserFragment.setArguments(bundle);
        // Only the faces page is attached up front; the user page waits for its tab.
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, mMyFollowFaceFragment).commit();


    }


}

/*
 * Shows the user's profile header above four tabbed lists and routes the header's buttons.
 * initEventAndData builds the four child pages into a ViewPager, then either renders the user
 * model cached in the application or asks MePresenter for it. The presenter answers through
 * showContent or stateError, and the state field they set decides what the edit button does. Tab
 * taps move the pager through onViewClicked, and the pager's page listener keeps the radio buttons
 * and indicator images in step, so both paths end in onPageSelected. getReenterView and
 * scrollToPosition forward to whichever list page is current.
 */
package com.melsanex.facelink.module.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseFragment;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.MeContract;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.module.setting.SettingActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.presenter.me.MePresenter;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.widget.AppBarStateChangeListener;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment<MePresenter> implements MeContract.View {
    @Bind(R.id.iv_sex)
    ImageView mIvSex;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.ll_info)
    LinearLayout mLlInfo;
    @Bind(R.id.iv_background)
    ImageView mIvBackground;
    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.iv_setting)
    ImageView mIvSetting;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.radioGroup)
    RadioGroup mTabs;
    @Bind(R.id.rb_my_release)
    RadioButton mRbMyRelease;
    @Bind(R.id.rb_contains_me)
    RadioButton mRbContainsMe;
    @Bind(R.id.rb_favorites)
    RadioButton mRbFavorites;
    @Bind(R.id.rb_focus_face)
    RadioButton mRbFocusFace;
    @Bind(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.toolbar_tv_name)
    TextView mTvToolbarName;
    private boolean firstEnter = true;
    /**
     * Drives the edit button. It starts at STATE_NO_LOGIN and stays there unless isLogin() is true
     * in initEventAndData; it is STATE_LOGIN while getInfo is pending, STATE_COMPLETE once
     * showContent runs, and STATE_ERROR after stateError.
     */
    private int state = 0;
    private static final int STATE_NO_LOGIN = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_COMPLETE = 2;
    private static final int STATE_LOGIN = 3;
    private MyPublishFragment mMyPublishFragment;
    private ContainsMeFragment mContainsMeFragment;
    private MyFavoriteFragment mMyFavoriteFragment;
    private MyFollowFragment mFollowFragment;
    /**
     * List order is the pager index order relied on by onPageSelected, onViewClicked,
     * getReenterView and scrollToPosition: MyPublishFragment 0, ContainsMeFragment 1,
     * MyFavoriteFragment 2, MyFollowFragment 3.
     */
    List<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    protected void initEventAndData() {
        mFragments = new ArrayList<>();
        mMyPublishFragment = new MyPublishFragment();
        mFragments.add(mMyPublishFragment);
        mContainsMeFragment = new ContainsMeFragment();
        mFragments.add(mContainsMeFragment);
        mMyFavoriteFragment = new MyFavoriteFragment();
        mFragments.add(mMyFavoriteFragment);
        mFollowFragment = new MyFollowFragment();
        mFragments.add(mFollowFragment);
        // With four pages, an off-screen limit of 4 keeps every page attached, so switching tabs
        // does not recreate the child lists.
        mViewPager.setOffscreenPageLimit(4);
        // The child fragment manager ties the pages' lifecycles to this fragment rather than to
        // the host activity.
        mViewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), mFragments));
        // A model already cached in the application is shown at once, and a fetch is issued only
        // when none is cached. State becomes STATE_LOGIN before the call, so an edit tap during
        // the fetch matches no case and does nothing.
        if (isLogin()) {
            if (FaceLinkApplication.getInstance().getUserInfoModel() == null) {
                state = STATE_LOGIN;
                mPresenter.getInfo();
            } else {
                showContent(FaceLinkApplication.getInstance().getUserInfoModel());
            }
        }
        // Only the fully expanded and fully collapsed states change anything. Collapsed shows the
        // name in the toolbar and a dark settings icon; expanded hides the name and restores the
        // white icon. States in between keep whatever was set last.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    mTvToolbarName.setVisibility(View.INVISIBLE);
                    mIvSetting.setImageResource(R.mipmap.icon_setting_white);
                } else if (state == State.COLLAPSED) {
                    mTvToolbarName.setVisibility(View.VISIBLE);
                    mIvSetting.setImageResource(R.mipmap.icon_setting_black);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIvIndicatorMyPublish.setVisibility(View.INVISIBLE);
                mIvIndicatorContainsMe.setVisibility(View.INVISIBLE);
                mIvIndicatorFav.setVisibility(View.INVISIBLE);
                mIvIndicatorDing.setVisibility(View.INVISIBLE);
                switch (position) {
                    case 0:
                        mRbMyRelease.setChecked(true);
                        mIvIndicatorMyPublish.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mRbContainsMe.setChecked(true);
                        mIvIndicatorContainsMe.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mIvIndicatorFav.setVisibility(View.VISIBLE);
                        mRbFavorites.setChecked(true);
                        break;
                    case 3:
                        mIvIndicatorDing.setVisibility(View.VISIBLE);
                        mRbFocusFace.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showContent(UserInfoModel info) {
        // Persists the picture and token under fixed preference keys and caches the model in the
        // application, so onActivityResult and later visits can re-render without a fetch.
        SPUtil.putString("AUTO_LOGIN_PIC", info.getBody().getAi_pic());
        SPUtil.putString("LOGIN_TOKEN", info.getBody().getUser_token());
        state = STATE_COMPLETE;
        FaceLinkApplication.getInstance().setUserInfoModel(info);
        GlideUtil.loadImage(mContext, info.getBody().getUser_icon(), mIvAvatar);
        GlideUtil.loadImage(mContext, info.getBody().getBackground(), mIvBackground);
        mTvName.setText(info.getBody().getUser_name());
        mTvToolbarName.setText(info.getBody().getUser_name());
        // A value of "F" gives the female icon and any other non-empty value the male icon. An
        // empty value leaves whatever icon was there before.
        if (!TextUtils.isEmpty(info.getBody().getSex())) {
            if (TextUtils.equals(info.getBody().getSex(), "F")) {
                mIvSex.setImageResource(R.mipmap.female);
            } else {
                mIvSex.setImageResource(R.mipmap.male);
            }
        }
        // INVISIBLE rather than GONE keeps the address row's space, so the header does not shift
        // when no area is given.
        if (TextUtils.isEmpty(info.getBody().getAround_site())) {
            mTvAddress.setVisibility(View.INVISIBLE);
        } else {
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText("地区：" + info.getBody().getAround_site());
        }
    }

    @OnClick({R.id.iv_setting, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_edit:
                // Not logged in opens the login screen and finishes the host activity. A failed
                // load retries getInfo, and a loaded profile opens the editor with request code
                // 100. STATE_LOGIN matches no case and does nothing.
                switch (state) {
                    case STATE_NO_LOGIN:
                        getActivity().startActivity(new Intent(mContext, NewLoginActivity.class));
                        getActivity().finish();
                        break;
                    case STATE_ERROR:
                        mPresenter.getInfo();
                        break;
                    case STATE_COMPLETE:
                        Intent intent2 = new Intent(mContext, EditPersonalInfoActivity.class);
                        startActivityForResult(intent2, 100);
                        break;
                }
                break;
        }
    }


    @Override
    protected void initPresenter() {
        mPresenter = new MePresenter();
    }

    @Override
    protected void initStatusBar() {
        // ImmersionBar offsets the toolbar by the status bar height so the header can draw beneath
        // the status bar.
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not compared. Any activity started for a result from here that
        // returns RESULT_OK re-renders the header from the application's cached model, not from
        // the returned Intent.
        switch (resultCode) {
            case Activity.RESULT_OK:
                showContent(FaceLinkApplication.getInstance().getUserInfoModel());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void stateError(String error) {
        // Only records the failure; the next edit tap retries the fetch.
        state = STATE_ERROR;
    }

    @Bind(R.id.iv_indicator_my_publish)
    ImageView mIvIndicatorMyPublish;
    @Bind(R.id.iv_indicator_contains_me)
    ImageView mIvIndicatorContainsMe;
    @Bind(R.id.iv_indicator_fav)
    ImageView mIvIndicatorFav;
    @Bind(R.id.iv_indicator_ding)
    ImageView mIvIndicatorDing;

    @OnClick({R.id.rb_my_release, R.id.rb_contains_me, R.id.rb_favorites, R.id.rb_focus_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_my_release:
                // Jumps without smooth scrolling. onPageSelected then moves the indicator, which
                // happens only when the page actually changes.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_contains_me:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_favorites:
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.rb_focus_face:
                mViewPager.setCurrentItem(3, false);
                break;
        }
    }

    public View getReenterView(int position) {
        View view = null;
        // Delegates to the list on the current page. Page 3 and any other index return null.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                view = mMyPublishFragment.getReenterView(position);
                break;
            case 1:
                view = mContainsMeFragment.getReenterView(position);
                break;
            case 2:
                view = mMyFavoriteFragment.getReenterView(position);
                break;
        }
        return view;
    }

    public void scrollToPosition(int position) {
        // Uses the same page dispatch as getReenterView; on page 3 nothing is scrolled.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                mMyPublishFragment.scrollToPosition(position);
                break;
            case 1:
                mContainsMeFragment.scrollToPosition(position);
                break;
            case 2:
                mMyFavoriteFragment.scrollToPosition(position);
                break;
        }
    }

    public boolean isHideHeaderLayout;
}

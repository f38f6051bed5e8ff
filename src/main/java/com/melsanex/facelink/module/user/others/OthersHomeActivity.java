/*
 * Shows another user's profile for the id passed in the "userId" extra, with three lists in a
 * ViewPager that is kept in step with a radio group and three indicator images. Setup runs in
 * initEventAndData and again for each new intent. It builds the fragments with one shared
 * arguments bundle, asks the presenter for the profile, and waits for showUserInfo to fill the
 * header and choose between the add friend and send message buttons. mUserInfo stays null until
 * that callback runs, and the click handlers and message callbacks read it. Returning from a
 * launched screen, onActivityReenter records a list position and sets isReturn; exitCallback then
 * reads both to point the shared "image" element at the current list item.
 */
package com.melsanex.facelink.module.user.others;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.SharedElementCallback;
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
import com.melsanex.facelink.base.BaseRxActivity;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.OthersHomeContract;
import com.melsanex.facelink.model.db.RecentContactModel;
import com.melsanex.facelink.model.greendao.gen.RecentContactModelDao;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.FollowUserFragment;
import com.melsanex.facelink.module.message.SendImageActivity;
import com.melsanex.facelink.module.message.SendTextMessageActivity;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.module.user.BaseFragmentAdapter;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.presenter.me.OthersHomePresenter;
import com.melsanex.facelink.widget.AppBarStateChangeListener;
import com.melsanex.facelink.widget.BigPhotoDialog;
import com.melsanex.facelink.widget.ChooseMessageTypeDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view of the OthersHome contract, taking user info, report reasons and delete
 * results from the presenter, and also as the button listener for ChooseMessageTypeDialog.
 */
public class OthersHomeActivity extends BaseRxActivity<OthersHomePresenter> implements OthersHomeContract.View , ChooseMessageTypeDialog.OnButtonClickListener{

    /**
     * Fields are package-private because OthersHomeActivity$$ViewBinder writes them directly;
     * every id must exist in activity_others_home or binding throws.
     */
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
    @Bind(R.id.iv_more)
    ImageView mIvMore;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rb_release)
    RadioButton mRbRelease;
    @Bind(R.id.rb_contains)
    RadioButton mRbContains;
    @Bind(R.id.rb_follow)
    RadioButton mRbFollow;
    @Bind(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tv_add_friend)
    TextView mTvAddFriend;
    @Bind(R.id.iv_sex)
    ImageView mIvSex;
    @Bind(R.id.tv_send_message)
    TextView mTvSendMessage;
    @Bind(R.id.toolbar_tv_name)
    TextView mTvToolbarName;
    @Bind(R.id.iv_indicator_my_publish)
    ImageView mIvIndicatorMyPublish;
    @Bind(R.id.iv_indicator_contains_me)
    ImageView mIvIndicatorContainsMe;
    @Bind(R.id.iv_indicator_follow)
    ImageView mIvIndicatorFollow;

    /**
     * 发布的圈子
     */
    private OthersPublishFragment mOthersPublishFragment;
    /**
     * 包含的圈子
     */
    private OthersContainsFragment mContainsOthersFragment;
    /**
     * 关注的用户
     */
    private FollowUserFragment mFollowUserFragment;
    /**
     * Fragment集合
     */
    List<Fragment> mFragments;

    /**
     * 用户ID
     */
    private long userId;
    /**
     * 用户信息
     */
    private UserInfoModel mUserInfo;

    /**
     * Only creates the presenter; mPresenter has to be non-null before initEventAndData runs,
     * because that method calls getUserInfo on it.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new OthersHomePresenter();
    }

    @Override
    protected int getLayout() {
        // This layout has to contain every id bound by OthersHomeActivity$$ViewBinder.
        return R.layout.activity_others_home;
    }

    /**
     * The key "userId" is the one that onNewIntent and initEventAndData read back. A missing extra
     * reads as 0, and both methods treat 0 as a failed lookup.
     */
    public static Intent buildIntent(Context context , long userId){
        Intent intent = new Intent(context , OthersHomeActivity.class);
        intent.putExtra("userId" , userId);
        return intent;
    }

    /**
     * Runs when a new intent reaches this existing instance. The id is read from the parameter
     * because getIntent() keeps returning the first intent unless setIntent is called, and nothing
     * here calls it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the status bar setup from initEventAndData for the reused instance.
        ImmersionBar.with(this).titleBar(mToolbar).statusBarAlpha(0.3f).init();
        userId = intent.getLongExtra("userId",0);
        // With no id, only the message is shown, and the pages and header of the previous user
        // stay as they were.
        if (0 == userId){
            showMsg("获取用户ID失败");
        }else {
            // When logged out the more button is hidden here, and showUserInfo keeps it hidden
            // once the info arrives.
            if (!isLogin())
                mIvMore.setVisibility(View.GONE);
            // Both friend buttons stay hidden until showUserInfo picks one from is_friend, so
            // neither button shows the previous user's state while the new profile loads.
            mTvAddFriend.setVisibility(View.GONE);
            mTvSendMessage.setVisibility(View.GONE);
            // New fragments and a new list replace the old ones, and the pager gets a new adapter
            // below.
            mFragments = new ArrayList<>();
            mOthersPublishFragment = new OthersPublishFragment();
            mContainsOthersFragment = new OthersContainsFragment();
            mFollowUserFragment = new FollowUserFragment();

            // One Bundle is shared by all three fragments, and each reads the user id under the
            // key "id". List order sets pager position: 0 publish, 1 contains, 2 follow.
            Bundle bundle = new Bundle();
            bundle.putLong("id" , userId);
            mOthersPublishFragment.setArguments(bundle);
            mContainsOthersFragment.setArguments(bundle);
            mFollowUserFragment.setArguments(bundle);
            mFragments.add(mOthersPublishFragment);
            mFragments.add(mContainsOthersFragment);
            mFragments.add(mFollowUserFragment);
            // The first argument is 1 when logged in and 0 otherwise; showUserInfo is the view
            // method that displays the loaded profile.
            mPresenter.getUserInfo(isLogin()? 1 : 0 , userId);
            mRbRelease.setChecked(true);
            mViewpager.setAdapter(new BaseFragmentAdapter(getFragmentManager() , mFragments));
            // This listener is added on top of the one from initEventAndData. Both apply the same
            // mapping, so the visible result is the same.
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // All indicators are hidden first so that exactly one ends up visible; a
                    // position outside 0 to 2 leaves none shown. For example, selecting page 1
                    // checks mRbContains and shows only the contains indicator.
                    mIvIndicatorMyPublish.setVisibility(View.INVISIBLE);
                    mIvIndicatorContainsMe.setVisibility(View.INVISIBLE);
                    mIvIndicatorFollow.setVisibility(View.INVISIBLE);
                    switch (position){
                        case 0 :
                            mRbRelease.setChecked(true);
                            mIvIndicatorMyPublish.setVisibility(View.VISIBLE);
                            break;
                        case 1 :
                            mRbContains.setChecked(true);
                            mIvIndicatorContainsMe.setVisibility(View.VISIBLE);
                            break;
                        case 2 :
                            mRbFollow.setChecked(true);
                            mIvIndicatorFollow.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * reenter
     */
    private int reenterPosition;
    /**
     * Set by onActivityReenter and cleared by exitCallback the next time it maps shared elements,
     * so the remapping applies to one return only. reenterPosition holds the position read
     * alongside it, or -1 if the result carried none.
     */
    private boolean isReturn;
    /**
     * Below API 21 nothing happens, and only pages 0 and 1 take part. On page 2 isReturn stays
     * false, so exitCallback leaves the default mapping alone.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mViewpager.getCurrentItem() == 0){
                isReturn = true;
                // The enter transition is held while the list scrolls and released right after, so
                // the target view is taken from the scrolled list.
                postponeEnterTransition();
                // Example: a result carrying position 4 scrolls the publish list to item 4, and
                // exitCallback then maps "image" to that item's view. Without the extra, the value
                // is -1 and the scroll is skipped.
                reenterPosition = data.getIntExtra("position" , -1);
                if(reenterPosition != -1)
                    mOthersPublishFragment.scrollToPosition( reenterPosition);
                startPostponedEnterTransition();
            }else if (mViewpager.getCurrentItem() == 1){
                isReturn = true;
                postponeEnterTransition();
                reenterPosition = data.getIntExtra("position" , -1);
                if(reenterPosition != -1)
                mContainsOthersFragment.scrollToPosition( reenterPosition);
                startPostponedEnterTransition();
            }
        }
    }

    /**
     * Registered as the exit callback in initEventAndData on API 21 and above. It runs on both the
     * exit and the return, but changes the mapping only while isReturn is set.
     */
    SharedElementCallback exitCallback = new SharedElementCallback() {
        //返回时把共享元素换成当前列表中对应位置的视图
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            super.onMapSharedElements(names, sharedElements);
            if(isReturn){
                if (mViewpager.getCurrentItem() == 0){
                    isReturn = false;
                    // If the fragment returns no view for that position, the map is emptied so no
                    // shared element animates; otherwise "image" is pointed at the current item.
                    if (mOthersPublishFragment.getReenterView(reenterPosition) == null)
                        sharedElements.clear();
                    else
                        sharedElements.put("image",mOthersPublishFragment.getReenterView(reenterPosition));
                }else {
                    // On a return this branch means page 1, because onActivityReenter sets
                    // isReturn only on pages 0 and 1. Here getReenterView is called once and its
                    // result is reused.
                    isReturn = false;
                    View view = mContainsOthersFragment.getReenterView(reenterPosition);
                    if (view == null)
                        sharedElements.clear();
                    else
                        sharedElements.put("image",view);
                }
            }
        }
    };

    /**
     * Descriptions are listed in body order, so a tapped row's position indexes the same body
     * entry. For example, row 2 sends body.get(2)'s report_reason_id together with this page's
     * userId.
     */
    @Override
    public void showReportReasonDialog(final ReportReasonResponse reason) {
        ArrayList<String> data = new ArrayList<>();
        for (ReportReasonResponse.BodyBean bodyBean : reason.getBody()) {
            data.add(bodyBean.getDescription());
        }
        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(true)
                .setTitleHeight(30)
                .setTitleText("举报")
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.edit_text_hint)
                .setItemHeight(40)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.textPrimary)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button , int position) {
                        mPresenter.report(reason.getBody().get(position).getReport_reason_id() , userId);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();

        // Rows are filled after build; this list must stay in step with reason.getBody() for the
        // position lookup in onItemClick.
        dialog.setDatas(data);
        dialog.show();
    }

    /**
     * First-time setup, reading the id from the launching intent. Beyond the page building it
     * shares with onNewIntent, it sets the offscreen limit, the shared element exit callback and
     * the app bar listener; these stay attached when onNewIntent rebuilds the pages later.
     */
    @Override
    protected void initEventAndData() {
        ImmersionBar.with(this).titleBar(mToolbar).statusBarAlpha(0.3f).init();
        userId = getIntent().getLongExtra("userId",0);
        if (0 == userId){
            showMsg("获取用户ID失败");
        }else {
            if (!isLogin())
                mIvMore.setVisibility(View.GONE);
            mFragments = new ArrayList<>();
            mOthersPublishFragment = new OthersPublishFragment();
            mContainsOthersFragment = new OthersContainsFragment();
            mFollowUserFragment = new FollowUserFragment();
            // With three pages, a limit of 3 keeps every fragment and its views alive while
            // another page is showing.
            mViewpager.setOffscreenPageLimit(3);
            Bundle bundle = new Bundle();
            bundle.putLong("id" , userId);
            mOthersPublishFragment.setArguments(bundle);
            mContainsOthersFragment.setArguments(bundle);
            mFollowUserFragment.setArguments(bundle);
            mFragments.add(mOthersPublishFragment);
            mFragments.add(mContainsOthersFragment);
            mFragments.add(mFollowUserFragment);
            mPresenter.getUserInfo(isLogin()? 1 : 0 , userId);
            mRbRelease.setChecked(true);
            mViewpager.setAdapter(new BaseFragmentAdapter(getFragmentManager() , mFragments));
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Checking the radio button here keeps the group in step when the page changes
                    // by swipe; after a click the button is already checked, and setChecked with
                    // the same state changes nothing.
                    mIvIndicatorMyPublish.setVisibility(View.INVISIBLE);
                    mIvIndicatorContainsMe.setVisibility(View.INVISIBLE);
                    mIvIndicatorFollow.setVisibility(View.INVISIBLE);
                    switch (position){
                        case 0 :
                            mRbRelease.setChecked(true);
                            mIvIndicatorMyPublish.setVisibility(View.VISIBLE);
                            break;
                        case 1 :
                            mRbContains.setChecked(true);
                            mIvIndicatorContainsMe.setVisibility(View.VISIBLE);
                            break;
                        case 2 :
                            mRbFollow.setChecked(true);
                            mIvIndicatorFollow.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Shared element callbacks are used only from API 21, matching the version check in
            // onActivityReenter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setExitSharedElementCallback(exitCallback);
            }
            // Switches the toolbar between the expanded header style (white icons, toolbar name
            // hidden) and the collapsed style (dark icons, toolbar name shown). Any other state
            // keeps the last style.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.EXPANDED) {
                        mTvAddFriend.setTextColor(getResources().getColor(R.color.white));
                        mTvToolbarName.setVisibility(View.INVISIBLE);
                        mIvBack.setImageResource(R.mipmap.navigation_left_back_white);
                        mIvMore.setImageResource(R.mipmap.icon_more);
                        mTvAddFriend.setBackgroundResource(R.drawable.selector_others_home_add_friend_expand);

                    } else if (state == State.COLLAPSED) {
                        mIvMore.setImageResource(R.mipmap.icon_more_dark);
                        mIvBack.setImageResource(R.mipmap.navigation_left_back_black);
                        mTvAddFriend.setTextColor(getResources().getColor(R.color.textPrimary));
                        mTvAddFriend.setBackgroundResource(R.drawable.selector_others_home_add_friend_collapsed);
                        mTvToolbarName.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Stores the model in mUserInfo, which the menu, avatar, add friend and message actions read.
     * Until this runs, taps on the avatar and more buttons do nothing.
     */
    @Override
    public void showUserInfo(UserInfoModel data) {
        mUserInfo = data;
        // Visibility follows the login state when the info arrives, so a login since the page was
        // built now shows the button.
        mIvMore.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        GlideUtil.loadImage(this , data.getBody().getBackground() , mIvBackground);
        mTvName.setText(data.getBody().getUser_name());
        mTvToolbarName.setText(data.getBody().getUser_name());
        // "F" picks the female icon and any other non-empty value picks the male icon. An empty or
        // null sex leaves whatever icon was already set.
        if(!TextUtils.isEmpty(data.getBody().getSex())){
            if (TextUtils.equals(data.getBody().getSex(),"F")){
                mIvSex.setImageResource(R.mipmap.female);
            }else{
                mIvSex.setImageResource(R.mipmap.male);
            }
        }
        // A non-empty site s shows as "地区：" followed by s; an empty or null site shows "地区：未知".
        if (TextUtils.isEmpty(data.getBody().getAround_site())){
            mTvAddress.setText("地区：未知");
        }else{
            mTvAddress.setText("地区：" + data.getBody().getAround_site());
        }
        // Only is_friend 1 counts as a friend; any other value shows add friend instead of send
        // message.
        if (data.getBody().getIs_friend() == 1 ){
            mTvAddFriend.setVisibility(View.GONE);
            mTvSendMessage.setVisibility(View.VISIBLE);
        }else{
            mTvAddFriend.setVisibility(View.VISIBLE);
            mTvSendMessage.setVisibility(View.GONE);
        }
        GlideUtil.loadImage(this , data.getBody().getUser_icon() , mIvAvatar);
    }

    /**
     * Single handler for the eight views that the binder wires up, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_avatar, R.id.iv_more, R.id.tv_add_friend,
            R.id.rb_release, R.id.rb_contains, R.id.rb_follow , R.id.tv_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                // Ignored until showUserInfo has stored the profile.
                if (mUserInfo != null)
                    new BigPhotoDialog(mUserInfo.getBody().getUser_icon()).show(getFragmentManager(), "");
                break;
            case R.id.iv_more:
                // Rows are built to match the position switch below: 0 is block or unblock, 1 is
                // report, 2 is delete friend. The delete row exists only for friends, so position
                // 2 can come back only when is_friend is 1.
                if (mUserInfo != null){
                    final ArrayList<String> s = new ArrayList<>();
                    if (mUserInfo.getBody().getIs_black() == 1)
                        s.add("取消屏蔽");
                    else
                        s.add("屏蔽");
                    s.add("举报");
                    if (mUserInfo.getBody().getIs_friend() == 1)
                        s.add("删除好友");
                    final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(this)
                            .setlTitleVisible(true)
                            .setTitleHeight(30)
                            .setTitleText("更多操作")
                            .setTitleTextSize(14)
                            .setTitleTextColor(R.color.edit_text_hint)
                            .setItemHeight(40)
                            .setItemTextColor(R.color.textPrimary)
                            .setItemTextSize(14)
                            .setCancleButtonText("取消")
                            .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                                @Override
                                public void onItemClick(NormalSelectionDialog dialog, View button , int position) {
                                    switch (position){
                                        case 0 :
                                            // Blocking asks for confirmation first, while
                                            // unblocking happens at once. Either way is_black is
                                            // changed locally when the request is sent, so the
                                            // next menu shows the right label without reloading
                                            // the profile.
                                            if (mUserInfo.getBody().getIs_black() == 0){
                                                new NormalAlertDialog.Builder(OthersHomeActivity.this)
                                                        .setTitleTextColor(R.color.black_light)
                                                        .setContentText("确认屏蔽吗？屏蔽后将收不到TA的好友申请或是消息")
                                                        .setContentTextColor(R.color.black_light)
                                                        .setLeftButtonText("取消")
                                                        .setLeftButtonTextColor(R.color.gray)
                                                        .setRightButtonText("确认")
                                                        .setRightButtonTextColor(R.color.black_light)
                                                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                                            @Override
                                                            public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                                                dialog.dismiss();
                                                            }

                                                            @Override
                                                            public void clickRightButton(NormalAlertDialog dialog, View view) {
                                                                mUserInfo.getBody().setIs_black(1);
                                                                mPresenter.addBlackList(mUserInfo.getBody().getUser_id());
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .build().show();
                                            }else {
                                                mUserInfo.getBody().setIs_black(0);
                                                mPresenter.removeBlackList(mUserInfo.getBody().getUser_id());
                                            }
                                            break;
                                        case 1 :
                                            // Reasons are fetched on each tap;
                                            // showReportReasonDialog is the view method that lists
                                            // them and sends the chosen one.
                                            mPresenter.getReportReason();
                                            break;
                                        case 2 :
                                            new NormalAlertDialog.Builder(OthersHomeActivity.this)
                                                    .setTitleText("删除好友")
                                                    .setTitleTextColor(R.color.black_light)
                                                    .setContentText("确认要删除好友 " + mUserInfo.getBody().getUser_name() + "吗？")
                                                    .setContentTextColor(R.color.black_light)
                                                    .setLeftButtonText("取消")
                                                    .setLeftButtonTextColor(R.color.gray)
                                                    .setRightButtonText("确认")
                                                    .setRightButtonTextColor(R.color.black_light)
                                                    .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                                        @Override
                                                        public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                                            dialog.dismiss();
                                                        }

                                                        @Override
                                                        public void clickRightButton(NormalAlertDialog dialog, View view) {
                                                            // On success, deleteFriendResult reloads the
                                                            // profile, so the buttons follow the new is_friend
                                                            // value.
                                                            mPresenter.deleteFriend(mUserInfo.getBody().getUser_id());
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .build().show();
                                            break;
                                    }
                                    // Closes the selection dialog for every row; any confirm
                                    // dialog opened above is a separate dialog and stays open.
                                    dialog.dismiss();
                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .build();

                    dialog.setDatas(s);
                    dialog.show();
                }
                break;
            case R.id.tv_add_friend :
                // Name and icon are read from mUserInfo, which showUserInfo sets.
                startActivity(AddFriendVerifyActivity.buildIntent(this, mUserInfo.getBody().getUser_name() ,
                        mUserInfo.getBody().getUser_icon() , 0 , userId));
                break;
            case R.id.rb_release :
                // false jumps without the swipe animation; onPageSelected still fires when the
                // page actually changes and moves the indicator.
                mViewpager.setCurrentItem(0, false);
                break;
            case R.id.rb_contains :
                mViewpager.setCurrentItem(1, false);
                break;
            case R.id.rb_follow :
                mViewpager.setCurrentItem(2, false);
                break;
            case R.id.tv_send_message:
                // 最近联系人中有该用户且有头像时，使用保存的背景
                RecentContactModel recentContactModel = FaceLinkApplication.getInstance().getRecentContactModelDao().queryBuilder()
                        .where(RecentContactModelDao.Properties.Id.eq(userId)).unique();
                // unique() returns null when no recent contact has this id. Icon and name always
                // come from the loaded profile; only the source of the background differs between
                // the two branches.
                if (recentContactModel != null && !TextUtils.isEmpty(recentContactModel.getAvatar())){
                    startActivity(NewChatActivity.buildIntent(OthersHomeActivity.this , userId , mUserInfo.getBody().getUser_icon(),
                            recentContactModel.getBackground() , mUserInfo.getBody().getUser_name()));
                }else {
                    startActivity(NewChatActivity.buildIntent(OthersHomeActivity.this, userId,
                            mUserInfo.getBody().getUser_icon(), mUserInfo.getBody().getBackground(), mUserInfo.getBody().getUser_name()));
                }
                break;
        }
    }

    /**
     * Nothing changes on failure. On success the profile is requested again with the same login
     * flag, and showUserInfo updates the header and buttons.
     */
    @Override
    public void deleteFriendResult(boolean result) {
        if (result){
            mPresenter.getUserInfo(isLogin()? 1 : 0 , userId);
        }
    }

    /**
     * Opens the text composer for this user with the profile name and icon, so it needs mUserInfo
     * to be loaded.
     */
    @Override
    public void sendTextMessage() {
        startActivity(SendTextMessageActivity.buildIntent(this , userId , mUserInfo.getBody().getUser_name()
                , mUserInfo.getBody().getUser_icon()));
    }

    /**
     * Opens the image sender for this user with the profile icon; like sendTextMessage, it reads
     * mUserInfo.
     */
    @Override
    public void sendImageMessage() {
        startActivity(SendImageActivity.buildIntent(this , userId , 0 , mUserInfo.getBody().getUser_icon() , false , null));
    }
}

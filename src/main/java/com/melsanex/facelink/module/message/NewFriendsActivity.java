/*
 * Screen with three tabs, each backed by a fragment in a ViewPager, under a title bar styled with
 * a white status bar and dark icons. On start it fills the fragment list in the same order as the
 * tab titles and hands both to the pager adapter. The TabLayout takes its labels from that
 * adapter. It also posts the current user's token to a message refresh endpoint and ignores both
 * the reply and any error. The back icon closes the screen.
 */
package com.melsanex.facelink.module.message;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewFriendsActivity extends SimpleActivity {

    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    public ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Position i of these titles labels position i of mFragments, so the two must be kept in the
     * same order and length.
     */
    public String[] titles =new String[]{"想认识我","推荐好友","可能是我"};
    private WannaBeFriendsAdapter newFriendsAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected void initEventAndData() {
        // titleBar pads the title frame by the status bar height so the frame is not drawn under
        // the white status bar.
        ImmersionBar.with(this)
                .statusBarColor("#ffffff")
                .titleBar(mFlTitle)
                .statusBarDarkFont(true)
                .init();
        // Linking the tabs to the pager lets the tab labels follow the adapter that is set a few
        // lines below.
        mTab.setupWithViewPager(mViewPager);
        newFriendsAdapter = new WannaBeFriendsAdapter(this);
        // Clearing first keeps the list at exactly three pages if this method runs again on the
        // same instance.
        mFragments.clear();
        mFragments.add(new WannaBeFriendFragment());
        mFragments.add(new RecommendFriendFragment());
        mFragments.add(new MaybeIFragment());
        mViewPager.setAdapter(new NewFriendPagerAdapter(getFragmentManager(),titles,mFragments));
        // With a limit equal to the page count (3), every fragment stays alive when the user
        // swipes between tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        final HashMap map = new HashMap();
        // The token is read from the application's cached login model and sent as a JSON body
        // built from this map.
        map.put("user_token", FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_token());
        addSubscribe(RetrofitHelper.getInstance()
                .mMessageApiService
                .refreshData(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                    }
                }));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

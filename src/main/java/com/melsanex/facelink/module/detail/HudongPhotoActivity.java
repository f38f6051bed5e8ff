/*
 * Full-screen pager that shows a list of interaction records passed in through buildIntent, one
 * fragment page per record. A header of avatar, name and time follows the selected page. Read IDs
 * collect in a set, either through addRead calls or through browse events delivered by the event
 * bus. They are handed back as the "ids" result extra when the user leaves with the back icon or
 * with system back. Bus registration happens at the end of initEventAndData and is undone in
 * onDestroy, right after a refresh event is posted.
 */
package com.melsanex.facelink.module.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.event.HudongMessageBrowseEvent;
import com.melsanex.facelink.event.PhotoRefreshEvent;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.module.message.chat.ChatPageAdapter;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.TimeUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//看互动时的Activity
public class HudongPhotoActivity extends SimpleActivity {
    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    private int currentPosition;//保存当前的页面位置，用于点头像的时候去拿用户的id

    /**
     * The list travels as a serializable extra and is read back under the same "browseList" key in
     * initEventAndData.
     */
    public static Intent buildIntent(Context mContext, ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> list, boolean sendEvent) {
        Intent intent = new Intent(mContext, HudongPhotoActivity.class);
        intent.putExtra("browseList", list);
        intent.putExtra("sendEvent", sendEvent);
        return intent;
    }
    /**
     * Because this is a set, an ID reported twice, or reported both by a direct call and by an
     * event, is returned only once.
     */
    private HashSet<Long> readIds = new HashSet<>();

    public void addRead(long id) {
        readIds.add(id);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_hudong;
    }

    /**
     * Hides the title bar and makes the window full screen. requestWindowFeature only takes effect
     * if it is called before content is added to the window.
     */
    @Override
    protected void setStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, the same thread that reads the set
     * when it builds the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRead(HudongMessageBrowseEvent event) {

        readIds.add(event.getBrowseId());
    }

    ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> browseList;

    @Override
    protected void initEventAndData() {
        //拿到传过来的信息列表
        browseList = (ArrayList<PhotoDetailModel.BodyBean.BrowseListBean>) getIntent().getSerializableExtra("browseList");
        // The header starts on the first record, so the list must hold at least one entry. Later
        // pages update the header in onPageSelected.
        GlideUtil.loadImage(this, browseList.get(0).getUser_icon(), mIvAvatar);
        mTvName.setText(browseList.get(0).getUser_name());
        mTvTime.setText(TimeUtil.convertTime(browseList.get(0).getCreate_time()));
        for (PhotoDetailModel.BodyBean.BrowseListBean imageUrl : browseList) {
            // One page fragment per record, in list order, so a page position is also an index
            // into browseList.
            mFragments.add(HudongPhotoFragment.newInstance(imageUrl));
        }
        mViewpager.setAdapter(new ChatPageAdapter(this, getFragmentManager(), mFragments));

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GlideUtil.loadImage(HudongPhotoActivity.this, browseList.get(position).getUser_icon(), mIvAvatar);
                mTvName.setText(browseList.get(position).getUser_name());
                mTvTime.setText(TimeUtil.convertTime(browseList.get(position).getCreate_time()));
                // Remembered so an avatar tap opens the profile of the user whose page is showing.
                // It stays 0 until the first page change.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The check is needed because registering the same subscriber twice makes the bus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    ArrayList<Fragment> mFragments = new ArrayList<>();

    @OnClick({R.id.iv_back, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                // The set goes in as a Serializable extra. A result code of -1 is
                // Activity.RESULT_OK.
                intent.putExtra("ids", readIds);
                setResult(-1, intent);
                finish();
                break;
            case R.id.iv_avatar:
                UIHelper.GoToOhtersHome(this, browseList.get(currentPosition).getUser_id());

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Posts a refresh event on every destroy, however the screen was closed, before removing
        // this subscriber from the bus.
        EventBus.getDefault().post(new PhotoRefreshEvent());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-icon path so the caller gets the read IDs on system back too. setResult
        // must come before super, because super finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("ids", readIds);
        setResult(-1, intent);
        super.onBackPressed();
    }

}

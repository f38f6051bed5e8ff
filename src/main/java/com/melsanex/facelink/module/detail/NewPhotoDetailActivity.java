/*
 * Shows one or more photos in a full-screen pager, one PhotoDetailFragment per photo, with a
 * PhotoCommentFragment in the bottom frame that the vertical slide layout reveals.
 * initEventAndData reads the photo id list, start position and source code from an intent built by
 * one of the buildIntent overloads. It then creates one page fragment per id and wires the slide
 * layout: showing its next page loads comments, and finishing closes the activity. Selecting a
 * page whose fragment reports it is locked disables pulling up, and enablePullUp turns it back on.
 */
package com.melsanex.facelink.module.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.module.message.chat.ChatPageAdapter;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.widget.VerticalSlide;

import java.util.ArrayList;

public class NewPhotoDetailActivity extends SimpleActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.fl_bottom)
    FrameLayout mFlBottom;
    @Bind(R.id.drag_layout)
    VerticalSlide mDragLayout;
    /**
     * Photo ids in pager order; index i here matches index i in mFragments and pager position i.
     */
    private ArrayList<Long> photoIDs;

    /**
     * Holds one PhotoDetailFragment per id, in the same order; onPageSelected casts entries back
     * to PhotoDetailFragment.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Read from the "from" extra, 0 when absent, and passed to every page fragment.
     */
    private int from;
    private boolean isMyPhoto;
    public static final int FROM_HOME = 1;
    public static final int FROM_SEARCH = 2;
    public static final int FROM_OTHERS_RELEASE = 3;//个人动态，他人发布
    public static final int FROM_OTHERS_CONTAINS = 4;//个人动态，他人收录
    public static final int FROM_MY_RELEASE = 5;//个人动态，用户发布
    public static final int FROM_MY_CONTAINS = 6;//个人动态，用户收录
    public static final int FROM_MY_FAV = 7;//个人动态，用户收藏
    public static final int FROM_MY_FOLLOW = 8;//个人动态，用户跟随
    public static final int FROM_FOCUS = 8;//关注流
    public static final int FROM_PUBLISH = 9;//关闭发布弹窗
    public static final int FROM_NOTICE = 10;//我的人脉，新通知

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_detail_new;
    }


    /**
     * requestWindowFeature has to be called before content is added to the window, so the no-title
     * request comes before setContentView.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  //设置全屏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_detail);
    }

    @Override
    protected void initEventAndData() {
        //第一次进入页面弹出提示
        if (SPUtil.getBoolean("FIRST_DETAIL", true)) {
            SPUtil.putBoolean("FIRST_DETAIL", false);
            FirstIntoDetailTipsDialog mFirstIntoDetailTipsDialog = new FirstIntoDetailTipsDialog();
            mFirstIntoDetailTipsDialog.show(getFragmentManager(), "");
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The bare-id overload of buildIntent sends no list, so a one-element list is built from
        // "photoId", which is 0 when missing.
        photoIDs = (ArrayList<Long>) getIntent().getSerializableExtra("photoIDs");
        if (photoIDs == null) {
            photoIDs = new ArrayList<>();
            photoIDs.add(getIntent().getLongExtra("photoId", 0));
        }
        from = getIntent().getIntExtra("from", 0);
        // Example: ids [11, 22, 33] give three fragments created with indices 0, 1 and 2.
        for (int i = 0; i < photoIDs.size(); i++) {
            long photoId = photoIDs.get(i);
            mFragments.add(PhotoDetailFragment.newInstance(photoId, from, i));
        }
        fragmentBottom = new PhotoCommentFragment();
        Bundle b = new Bundle();
        // The comment panel starts on the photo at the start position, which must be a valid index
        // into photoIDs.
        b.putLong("photoId", photoIDs.get(getIntent().getIntExtra("position", 0)));
        fragmentBottom.setArguments(b);
        getFragmentManager().beginTransaction().add(R.id.fl_bottom, fragmentBottom).commit();

        mDragLayout.setFinishListener(new VerticalSlide.FinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        // Comments are loaded only when the slide layout shows its second page, not when the
        // activity opens.
        mDragLayout.setOnShowNextPageListener(new VerticalSlide.OnShowNextPageListener() {
            @Override
            public void onShowNextPage() {
                fragmentBottom.loadComment();
            }
        });


        ChatPageAdapter chatPageAdapter = new ChatPageAdapter(this, getFragmentManager(), mFragments);
        mViewpager.setAdapter(chatPageAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments are
        // not recreated while swiping.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A locked photo blocks pulling up to the comment panel, and any other photo
                // re-enables it.
                if (((PhotoDetailFragment) mFragments.get(position)).isLock()) {
                    mDragLayout.setDisablePullUp(true);
                } else {
                    mDragLayout.setDisablePullUp(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps to the start position ("position", 0 when absent) after the page listener is
        // attached.
        mViewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    private boolean firstInto = true;
    /**
     * Created in initEventAndData, and the slide listener calls into it, so it must be set before
     * the next page can show.
     */
    PhotoCommentFragment fragmentBottom;

    /**
     * Opens the pager on the whole id list at the given index.
     */
    public static Intent buildIntent(Context context, ArrayList<Long> photoIds, int position, int from) {
        Intent intent = new Intent(context, NewPhotoDetailActivity.class);
        intent.putExtra("photoIDs", photoIds);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Wraps one id in a single-element list so the activity takes the same list path, starting at
     * position 0.
     */
    public static Intent buildIntent(Context context, long photoIds, int from) {
        Intent intent = new Intent(context, NewPhotoDetailActivity.class);
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(photoIds);
        intent.putExtra("photoIDs", ids);
        intent.putExtra("position", 0);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Sends a bare photoId instead of a list, with no "from" or "position" extra, so both read
     * back as 0.
     */
    public static Intent buildIntent(Context context, long photoId, long cleanMsgFaceId) {
        Intent intent = new Intent(context, NewPhotoDetailActivity.class);
        intent.putExtra("photoId", photoId);
        intent.putExtra("cleanMsgFaceId", cleanMsgFaceId);
        return intent;
    }

    /**
     * Lets outside code lift the pull-up block that onPageSelected sets for locked photos.
     */
    public void enablePullUp() {
        mDragLayout.setDisablePullUp(false);
    }
}

/*
 * Shows a swipeable, full-screen run of photo pages above a comment panel that the user reveals by
 * dragging up. The buildIntent variants pack the id list, start position and source code into the
 * intent. initEventAndData turns them into one PhotoDetailFragment per id and one
 * PhotoCommentFragment for the start photo. On API 21 and up the shared-element enter transition
 * stays postponed until go() runs. The callback and go()'s listener both read mCurrentFragment,
 * which setPrimaryItem keeps on the visible page, and finishAfterTransition reports that page's
 * index back under result code 233.
 */
package com.melsanex.facelink.module.detail;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.widget.VerticalSlide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoDetailActivity extends SimpleActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.fl_bottom)
    FrameLayout mFlBottom;
    @Bind(R.id.drag_layout)
    VerticalSlide mDragLayout;
    /**
     * Source codes carried in the "from" extra and passed unchanged to every page fragment;
     * FROM_MY_FOLLOW and FROM_FOCUS both equal 8, so a receiver sees them as the same source.
     */
    public static final int FROM_HOME = 1;
    public static final int FROM_SEARCH = 2;
    public static final int FROM_OTHERS_RELEASE = 3;
    public static final int FROM_OTHERS_CONTAINS = 4;
    public static final int FROM_MY_RELEASE = 5;
    public static final int FROM_MY_CONTAINS = 6;
    public static final int FROM_MY_FAV = 7;
    public static final int FROM_MY_FOLLOW = 8;
    public static final int FROM_FOCUS = 8;
    public static final int FROM_PUBLISH = 9;
    public static final int FROM_NOTICE = 10;


    /**
     * Built once for the photo at the start position, so it keeps that photo's id when the pager
     * moves to another page.
     */
    PhotoCommentFragment commentFragment;

    private ArrayList<Long> photoIDs;
    private boolean isMyPhoto;
    private int from;
    private boolean mIsReturning;
    private boolean startOk;
    private boolean firstInto = true;


    @Override
    protected int getLayout() {

        return R.layout.activity_photo_detail_new;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Window features must be requested before any content is set, so this call comes before
        // setContentView; Android rejects the request once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_detail);
    }


    /**
     * Maps the visible page's photo view under the transition name "image" on both enter and
     * return, so the page the user is on, not the first one, animates to or from the launching
     * screen; when that view is null, no element is mapped.
     */
    private SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        @TargetApi(21)
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            super.onMapSharedElements(names, sharedElements);
            if (mIsReturning) {
                View sharedView = mCurrentFragment.mIvPhoto;
                if (sharedView != null) {
                    sharedView.setTransitionName("image");
                    sharedElements.put(sharedView.getTransitionName(), sharedView);
                }
            } else {
                View sharedView = mCurrentFragment.mIvPhoto;
                if (sharedView != null) {
                    sharedView.setTransitionName("image");
                    sharedElements.put(sharedView.getTransitionName(), sharedView);
                }
            }
        }
    };
    private PhotoDetailFragment mCurrentFragment;

    public void goBottom() {
        mDragLayout.goBottomSmooth();
    }


    @Override
    public void finishAfterTransition() {
        Log.e("haha", "finishAfterTransition,position:" + mViewpager.getCurrentItem());
        // Set before super starts the exit transition, so the shared-element callback sees the
        // return state when it is asked for elements.
        mIsReturning = true;
        // The caller gets the final page under "position"; for example, 2 after the user swiped
        // from the first photo to the third.
        setResult(233, new Intent().putExtra("position", mViewpager.getCurrentItem()));
        super.finishAfterTransition();
    }

    /**
     * Releases the enter transition postponed in initEventAndData, and does so only on the first
     * call. The listener hides the page's frame while the shared image moves and shows it again at
     * the end, so mCurrentFragment must be set before the transition starts. The calls here need
     * API 21, so callers must check the version.
     */
    @TargetApi(21)
    public void go() {
        if (!startOk) {
            getWindow().getSharedElementEnterTransition()
                    .addListener(new Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(Transition transition) {
                            Log.e("ShareElement", "start");
                            mCurrentFragment.setFrameVisibility(false);
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            Log.e("ShareElement", "end");

                            mCurrentFragment.setFrameVisibility(true);
                        }

                        @Override
                        public void onTransitionCancel(Transition transition) {
                            Log.e("ShareElement", "cancel");
                        }

                        @Override
                        public void onTransitionPause(Transition transition) {
                            Log.e("ShareElement", "pause");
                        }

                        @Override
                        public void onTransitionResume(Transition transition) {
                            Log.e("ShareElement", "resume");
                        }
                    });
            startPostponedEnterTransition();
            startOk = true;
        }

    }


    @Override
    protected void initEventAndData() {

        // Postponing holds the enter animation until go() is called; the callback is registered in
        // the same check because both calls exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
            setEnterSharedElementCallback(mCallback);
        }
        // The first-visit flag defaults to true and is cleared before the tips dialog opens, so
        // the dialog appears on the first launch only.
        if (SPUtil.getBoolean("FIRST_DETAIL", true)) {
            SPUtil.putBoolean("FIRST_DETAIL", false);
            new FirstIntoDetailTipsDialog().show(getFragmentManager(), "");
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The intent built from a bare photo id and face id has no "photoIDs" list, so a
        // one-element list is made from "photoId", which is 0 if that extra is also absent;
        // position then defaults to 0, which is valid for that list.
        photoIDs = (ArrayList<Long>) getIntent().getSerializableExtra("photoIDs");
        if (null == photoIDs) {
            photoIDs = new ArrayList<Long>();
            photoIDs.add(getIntent().getLongExtra("photoId", 0));
        }
        from = getIntent().getIntExtra("from", 0);
        commentFragment = new PhotoCommentFragment();
        Bundle bundle = new Bundle();
        // The start position indexes photoIDs directly and must be below its size; a list of three
        // ids with position 3 throws here.
        bundle.putLong("photoId", photoIDs.get(getIntent().getIntExtra("position", 0)));
        commentFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.fl_bottom, commentFragment).commit();

        // A finish reported by the drag layout goes through onBackPressed, which on API 21 and up
        // calls finishAfterTransition, so the page index is still returned.
        mDragLayout.setFinishListener(new VerticalSlide.FinishListener() {
            @Override
            public void onFinish() {
                onBackPressed();
            }
        });
        // Comments are fetched only when the drag layout shows its next page, not when the
        // activity opens.
        mDragLayout.setOnShowNextPageListener(new VerticalSlide.OnShowNextPageListener() {
            @Override
            public void onShowNextPage() {
                commentFragment.loadComment();

            }
        });
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
        // runs only the first time a position is needed, and each page gets its own id, source
        // code and index.
        mViewpager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return PhotoDetailFragment.newInstance(photoIDs.get(position), from, position);
            }

            @Override
            public int getCount() {
                return photoIDs.size();
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // setPrimaryItem fires repeatedly during layout and swipes; each call records the
                // visible page and blocks pull-up while that page reports isLock().
                mCurrentFragment = (PhotoDetailFragment) object;
                if (mCurrentFragment.isLock()) {
                    mDragLayout.setDisablePullUp(true);
                } else {
                    mDragLayout.setDisablePullUp(false);
                }
            }
        });

        mViewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Keeps up to three pages on each side of the current one alive, so nearby photos are not
        // rebuilt when the user swipes back.
        mViewpager.setOffscreenPageLimit(3);
    }


    public static Intent buildIntent(Context context, ArrayList<Long> photo_id, int position, int from) {
        Intent i = new Intent(context, PhotoDetailActivity.class);
        i.putExtra("photoIDs", photo_id);
        i.putExtra("position", position);
        i.putExtra("from", from);
        return i;
    }

    public static Intent buildIntent(Context context, long photo_id, int from) {
        Intent i = new Intent(context, PhotoDetailActivity.class);
        ArrayList<Long> photoIDs = new ArrayList<>();
        photoIDs.add(photo_id);
        i.putExtra("photoIDs", photoIDs);
        i.putExtra("position", 0);
        i.putExtra("from", from);
        return i;
    }

    /**
     * Sets only "photoId" and "cleanMsgFaceId", so "from" reads as 0 and the single-id fallback in
     * initEventAndData builds the list.
     */
    public static Intent buildIntent(Context context, long photo_id, long trainFaceId) {
        Intent i = new Intent(context, PhotoDetailActivity.class);
        i.putExtra("photoId", photo_id);
        i.putExtra("cleanMsgFaceId", trainFaceId);
        return i;
    }

    public void enablePullUp() {
        mDragLayout.setDisablePullUp(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void ifNeedTurnToCommentPage() {
        // Only the four-argument buildIntent sets this flag; without it the activity opens on the
        // photo page.
        if (getIntent().getBooleanExtra("toCommentPage", false))
            mDragLayout.goBottomImmediately();
    }

    public static Intent buildIntent(Context context, long photo_id, int from, boolean toCommentPage) {
        Intent i = new Intent(context, PhotoDetailActivity.class);
        ArrayList<Long> photoIDs = new ArrayList<>();
        photoIDs.add(photo_id);
        i.putExtra("photoIDs", photoIDs);
        i.putExtra("position", 0);
        i.putExtra("from", from);
        i.putExtra("toCommentPage", toCommentPage);
        return i;
    }


}

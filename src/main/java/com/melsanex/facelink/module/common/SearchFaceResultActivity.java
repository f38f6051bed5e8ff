/*
 * Shows photos that match one face, found by a paged face search, in a two-column staggered grid,
 * with a search animation over it while the first page loads. The face comes either from a list of
 * faces in the intent, shown as a horizontal strip whose items restart the search, or from a bare
 * face id. initEventAndData and onNewIntent both set faceId and then trigger refresh, while
 * loadMore appends later pages to the same adapter. photoIDs is kept in step with the grid so a
 * tapped position can be handed to the detail screen, and exitCallback with onActivityReenter
 * scrolls back to and animates the returned photo. Locked photos pass through a verification
 * screen, and unlock events from EventBus are applied to the list and redrawn on resume.
 */
package com.melsanex.facelink.module.common;

import com.melsanex.facelink.Url;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.transition.Transition;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.event.SearchPhotoUnlockEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.RecommendPhotoModel;
import com.melsanex.facelink.model.response.SearchResponse;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.NetworkUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.melsanex.facelink.widget.WaveView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchFaceResultActivity extends SimpleActivity implements SearchResultContentAdapter.OnItemClickListener {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_face)
    RoundedImageView mIvFace;
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.iv_state)
    ImageView mIvState;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_state)
    LinearLayout mLlState;
    @Bind(R.id.rv_face)
    RecyclerView mRvFace;
    @Bind(R.id.ll_face)
    LinearLayout mLlFace;
    /**
     * Page number of the last page requested. refresh resets it to 1 and loadMore raises it before
     * sending, so it has to be lowered again when that request fails.
     */
    int currentPage = 1;
    private static final int REQUEST_CODE_VERIFY = 100;
    private static final int REQUEST_PHOTO_DETAIL = 200;
    private SearchFaceAdapter faceAdapter;
    private SearchResultContentAdapter mAdapter;
    /**
     * Adapter position of the last tapped grid item, read in onActivityResult to unlock that item
     * after verification; -1 until an item is tapped.
     */
    private int clickPosition = -1;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Position reported back by the detail screen in onActivityReenter; exitCallback looks up this
     * item's view to use as the returning shared element.
     */
    private int reenterPosition;
    /**
     * Set only by onActivityReenter and cleared by exitCallback on its next mapping, so only the
     * mapping for a return from the detail screen swaps in a grid view.
     */
    private boolean isReturn;
    /**
     * Model of the last tapped item, kept so onActivityResult can open the detail screen for that
     * photo once verification succeeds.
     */
    private RecommendPhotoModel.BodyBean temp;
    /**
     * Set by addUnlock when an unlock event arrives; onResume redraws the grid once and then
     * clears it.
     */
    private boolean unLockPhoto;
    /**
     * Photo ids in the same order as the grid's items. The detail screen receives this list with
     * the tapped position, so every add or clear here has to match the adapter's setData, addData
     * or clear.
     */
    private ArrayList<Long> photoIDs = new ArrayList<>();
    @Bind(R.id.toolbar)
    View mTitleBar;
    @Bind(R.id.waveView)
    WaveView mWaveView;
    @Bind(R.id.iv_search_loading)
    ImageView mIvSearchLoading;
    @Bind(R.id.frameLayout_loading)
    FrameLayout mFrameLayoutLoading;
    /**
     * Last collapse animation started for the loading overlay, kept so onDestroy can reach it.
     */
    private ViewAnimator mAnimation;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_face_result;
    }


    /**
     * Face id sent with every search request. It is taken from the first entry of photoFaceList,
     * from the intent's faceId extra (0 when that is absent), or from a tapped face in the strip.
     */
    long faceId;
    /**
     * Faces passed in the intent; null when the screen was opened with a bare face id, in which
     * case the face strip is hidden.
     */
    private ArrayList<PhotoDetailModel.BodyBean.FaceListBean> photoFaceList;

    /**
     * Opens the screen for a list of faces and searches the first one; imageUrl is shown both on
     * the face view and in the loading overlay.
     */
    public static Intent buildIntent(Context context, ArrayList<PhotoDetailModel.BodyBean.FaceListBean> data, String imageUrl) {
        Intent intent = new Intent(context, SearchFaceResultActivity.class);
        intent.putExtra("photoFaceList", data);
        intent.putExtra("imageUrl", imageUrl);
        return intent;
    }

    /**
     * Works like the list variant, but position marks the face to search first; the screen swaps
     * that face to index 0 when it reads the intent.
     */
    public static Intent buildIntent(Context context, ArrayList<PhotoDetailModel.BodyBean.FaceListBean> data, int position, String imageUrl) {
        Intent intent = new Intent(context, SearchFaceResultActivity.class);
        intent.putExtra("photoFaceList", data);
        intent.putExtra("position", position);
        intent.putExtra("imageUrl", imageUrl);
        return intent;
    }

    /**
     * Opens the screen for a single face id, with the face strip hidden.
     */
    public static Intent buildIntent(Context context, long faceId, String imageUrl) {
        Intent intent = new Intent(context, SearchFaceResultActivity.class);
        intent.putExtra("faceId", faceId);
        intent.putExtra("imageUrl", imageUrl);
        return intent;
    }

    /**
     * Replaces the current search with the one described by a new intent. It uses faceAdapter and
     * mAdapter, so it relies on initEventAndData having already run for this instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mFrameLayoutLoading.setVisibility(View.VISIBLE);
        String imageUrl = intent.getStringExtra("imageUrl");
        GlideUtil.loadImage(this, imageUrl, mIvFace);
        photoFaceList = (ArrayList<PhotoDetailModel.BodyBean.FaceListBean>) intent.getSerializableExtra("photoFaceList");
        if (photoFaceList != null) {
            mLlFace.setVisibility(View.VISIBLE);
            int position = intent.getIntExtra("position", 0);
            // Moving the chosen face to index 0 makes it both the face searched and the first one
            // in the strip; for position 2 and faces [a, b, c] the list becomes [c, b, a] and c's
            // id is searched.
            if (position != 0) {
                Collections.swap(photoFaceList, position, 0);
            }
            faceId = photoFaceList.get(0).getFace_id();
            faceAdapter.setData(photoFaceList);
        } else {
            faceId = intent.getLongExtra("faceId", 0);
            mLlFace.setVisibility(View.GONE);
        }
        // Before Lollipop there is no postponed transition or status bar color, so the loading
        // overlay is hidden at once and only the refresh below runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mFrameLayoutLoading.setVisibility(View.GONE);

        } else {
            // The enter transition waits until the loading image has loaded or failed, and both
            // listener callbacks restart it, so the transition never stays held.
            postponeEnterTransition();
            getWindow().setStatusBarColor(Color.BLACK);
            Glide.with(this).load(Url.FILE_BASE + imageUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // On failure the overlay is dropped and the status bar returns to white;
                    // returning false leaves Glide to carry on with its own failure handling.
                    startPostponedEnterTransition();
                    getWindow().setStatusBarColor(Color.WHITE);
                    mFrameLayoutLoading.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    mIvSearchLoading.setTransitionName("face");
                    // When the shared element enter transition lists no targets, the rings start
                    // at once; otherwise they start only when that transition ends.
                    if (getWindow().getSharedElementEnterTransition().getTargets().isEmpty()) {
                        // Unlike the matching path in initEventAndData, this one does not call
                        // setInitialRadius before starting the rings.
                        mWaveView.getBuilder()
                                .setStrokeWidth(4)
                                .setMaxCircle(2)
                                .setInterval(1000)
                                .setDuration(2000)
                                .setStyle(Paint.Style.STROKE)
                                .init();
                        mWaveView.start();
                    } else {

                        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                            @Override
                            public void onTransitionStart(Transition transition) {

                            }

                            @Override
                            public void onTransitionEnd(Transition transition) {
                                mWaveView.getBuilder()
                                        .setStrokeWidth(4)
                                        .setMaxCircle(2)
                                        .setInterval(1000)
                                        .setDuration(2000)
                                        .setStyle(Paint.Style.STROKE)
                                        .init();
                                mWaveView.start();
                            }

                            @Override
                            public void onTransitionCancel(Transition transition) {

                            }

                            @Override
                            public void onTransitionPause(Transition transition) {

                            }

                            @Override
                            public void onTransitionResume(Transition transition) {

                            }
                        });

                    }
                    // Returning false lets Glide put the drawable into mIvSearchLoading itself.
                    startPostponedEnterTransition();
                    return false;
                }
            }).into(mIvSearchLoading);
        }
        // Both are cleared here so the previous results are not shown during the new search.
        photoIDs.clear();
        mAdapter.clear();
        // The overlay was made visible at the top of this method, so a successful refresh
        // collapses it onto the face view again.
        refresh();
    }

    /**
     * Sets up the status bar, loading overlay, face strip, result grid and refresh layout, then
     * starts the first search through autoRefresh. The intent is read before the adapters and
     * listeners are created, so faceId is already set when onRefresh first fires.
     */
    @Override
    protected void initEventAndData() {
        // The white status bar with dark icons is applied only where dark status bar text is
        // supported.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarColor("#ffffff")
                    .titleBar(mTitleBar)
                    .statusBarDarkFont(true)
                    .init();
        }
        String imageUrl = getIntent().getStringExtra("imageUrl");
        GlideUtil.loadImage(this, imageUrl, mIvFace);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mFrameLayoutLoading.setVisibility(View.GONE);

        } else {
            postponeEnterTransition();
            // Registered before any exit, so a return from the detail screen can remap the "image"
            // shared element to the grid's current view.
            setExitSharedElementCallback(exitCallback);
            // The status bar is black while the loading overlay covers the screen; every path that
            // hides the overlay sets it back to white.
            getWindow().setStatusBarColor(Color.BLACK);
            Glide.with(this).load(Url.FILE_BASE + imageUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    startPostponedEnterTransition();
                    getWindow().setStatusBarColor(Color.WHITE);
                    mFrameLayoutLoading.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    mIvSearchLoading.setTransitionName("face");
                    if (getWindow().getSharedElementEnterTransition().getTargets().isEmpty()) {
                        mWaveView.getBuilder()
                                .setStrokeWidth(4)
                                .setMaxCircle(2)
                                .setInterval(1000)
                                .setDuration(2000)
                                .setStyle(Paint.Style.STROKE)
                                .init();
                        // The initial radius is half the loading image's width, for example 100
                        // for an image 200 px wide.
                        mWaveView.setInitialRadius(mIvSearchLoading.getWidth() / 2);
                        mWaveView.start();
                    } else {

                        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                            @Override
                            public void onTransitionStart(Transition transition) {

                            }

                            @Override
                            public void onTransitionEnd(Transition transition) {
                                mWaveView.getBuilder()
                                        .setStrokeWidth(4)
                                        .setMaxCircle(2)
                                        .setInterval(1000)
                                        .setDuration(2000)
                                        .setStyle(Paint.Style.STROKE)
                                        .init();
                                mWaveView.setInitialRadius(mIvSearchLoading.getWidth() / 2);
                                mWaveView.start();
                            }

                            @Override
                            public void onTransitionCancel(Transition transition) {

                            }

                            @Override
                            public void onTransitionPause(Transition transition) {

                            }

                            @Override
                            public void onTransitionResume(Transition transition) {

                            }
                        });

                    }
                    startPostponedEnterTransition();
                    return false;
                }
            }).into(mIvSearchLoading);
        }

        photoFaceList = (ArrayList<PhotoDetailModel.BodyBean.FaceListBean>) getIntent().getSerializableExtra("photoFaceList");
        if (photoFaceList != null) {
            mLlFace.setVisibility(View.VISIBLE);
            int position = getIntent().getIntExtra("position", 0);
            if (position != 0) {
                Collections.swap(photoFaceList, position, 0);
            }
            faceId = photoFaceList.get(0).getFace_id();
        } else {
            faceId = getIntent().getLongExtra("faceId", 0);
            mLlFace.setVisibility(View.GONE);
        }
        // Created with photoFaceList, which is null when a bare face id was passed; the strip is
        // hidden in that case.
        faceAdapter = new SearchFaceAdapter(this, photoFaceList);
        faceAdapter.setOnItemClickListener(new SearchFaceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                mAdapter.clear();
                photoIDs.clear();
                faceId = photoFaceList.get(position).getFace_id();
                showLoading("搜索中", true);
                refresh();
            }
        });
        mRvFace.setAdapter(faceAdapter);
        mRvFace.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvFace.addItemDecoration(new SpacesItemDecoration(0, 0, DisplayUtils.dip2px(this, 10), 0));
        // A change duration of zero keeps a strip item from animating when it is redrawn.
        mRvFace.getItemAnimator().setChangeDuration(0);
        mAdapter = new SearchResultContentAdapter(this);
        mRvContent.setAdapter(mAdapter);
        // Raw pixel padding of 12 on three sides spaces the grid together with the 12 px item
        // spacing below; the bottom is left open.
        mRvContent.setPadding(12, 12, 12, 0);
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered layout from moving items between columns to fill
        // gaps, so items stay where they were first placed.
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvContent.addItemDecoration(new SpacesItemDecoration(12));
        mRvContent.setLayoutManager(mLayoutManager);
        mAdapter.setClickListener(this);
        // More results load only when the user pulls up, not automatically at the end of the list.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        // autoRefresh fires onRefresh, which sends the first search request.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Requests the next page and appends it. The page counter is raised before the call and
     * lowered on error, so if page 3 fails the counter returns to 2 and the next pull asks for
     * page 3 again.
     */
    private void loadMore() {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("face_id", faceId);
        parm.put("page", ++currentPage);
        parm.put("flag", 1);

        addSubscribe(RetrofitHelper.getInstance().mHomeApiService.searchFace(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchResponse>() {
                    @Override
                    public void call(SearchResponse response) {

                        mRefreshLayout.finishLoadmore(true);
                        // A null body and an empty photo list both count as the end: a toast is
                        // shown and pulling for more is disabled until a successful refresh
                        // enables it again.
                        if (response.getBody() != null && !response.getBody().getPhoto_list().isEmpty()) {
                            // Update UI
                            mAdapter.addData(response.getBody().getPhoto_list());
                            mRefreshLayout.setEnableLoadmore(true);

                            // Ids are appended in the same order as addData, which keeps photoIDs
                            // aligned with adapter positions.
                            for (RecommendPhotoModel.BodyBean bodyBean : response.getBody().getPhoto_list()) {
                                photoIDs.add(bodyBean.getPhoto_id());
                            }
                        } else {
                            ToastUtil.showToast("没有更多了");
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishLoadmore(false);
                        currentPage--;
                    }
                }));
    }

    /**
     * Requests page 1 for the current faceId and replaces the grid with it. If the loading overlay
     * is showing, success collapses it onto the face view and failure runs the failure animation;
     * both callbacks call cancelLoading to close the dialog opened by a face strip tap.
     */
    private void refresh() {
        currentPage = 1;
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("face_id", faceId);
        parm.put("page", currentPage);
        parm.put("flag", 1);
        final long refreshTime = System.currentTimeMillis();
        addSubscribe(RetrofitHelper.getInstance().mHomeApiService.searchFace(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchResponse>() {
                    @Override
                    public void call(SearchResponse response) {
                        cancelLoading();
                        mRefreshLayout.finishRefresh();
                        // On an empty result the empty-state view shows a tip, and the existing
                        // grid items and photoIDs are left as they are.
                        if (response.getBody() != null && !response.getBody().getPhoto_list().isEmpty()) {
                            // Update UI
                            mAdapter.setData(response.getBody().getPhoto_list());
                            mRefreshLayout.setEnableLoadmore(true);
                            mLlState.setVisibility(View.GONE);
                            // photoIDs is cleared and rebuilt from the new page so that it matches
                            // setData position for position.
                            photoIDs.clear();
                            for (RecommendPhotoModel.BodyBean bodyBean : response.getBody().getPhoto_list()) {
                                photoIDs.add(bodyBean.getPhoto_id());
                            }
                        } else {
                            mLlState.setVisibility(View.VISIBLE);
                            mTvTips.setText(R.string.data_null);
                        }
                        // The collapse runs only while the loading overlay is on screen; once
                        // onStop has hidden it, later pull-to-refresh calls skip this block.
                        if (mFrameLayoutLoading.isShown()) {
                            final int[] location = new int[2];
                            final int[] loadingLocation = new int[2];
                            mIvSearchLoading.getLocationOnScreen(loadingLocation);
                            // keep the loading wave visible for at least 1.5 s before collapsing it onto the face
                            if (System.currentTimeMillis() - refreshTime < 1500) {
                                // The delay tops up the elapsed time to 1500 ms: a response that
                                // arrives after 600 ms waits another 900 ms before the collapse
                                // starts.
                                SearchFaceResultActivity.this.addSubscribe(Observable.just("1").delay(1500 - System.currentTimeMillis() + refreshTime, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<String>() {
                                            @Override
                                            public void call(String s) {
                                                mWaveView.stopImmediately();
                                                mIvFace.getLocationOnScreen(location);
                                                // Moves the image's center onto the face's center
                                                // and scales it to the face's width, using each
                                                // view's width as its height. With the face at y 200
                                                // and 80 wide and the loading image at y 800 and 200
                                                // wide, translationY is 200 + 40 - 800 - 100 = -660
                                                // and the scale is 80 / 200 = 0.4. andAnimate runs
                                                // the 500 ms overlay fade alongside the 800 ms move.
                                                mAnimation = ViewAnimator
                                                        .animate(mIvSearchLoading)
                                                        .translationY(location[1] + mIvFace.getWidth() / 2 - loadingLocation[1] - mIvSearchLoading.getWidth() / 2)
                                                        .scale(1.0f, mIvFace.getWidth() * 1.0f / mIvSearchLoading.getWidth())
                                                        .duration(800)
                                                        .andAnimate(mFrameLayoutLoading)
                                                        .alpha(1.0f, 0.0f)
                                                        .duration(500)
                                                        .onStop(new AnimationListener.Stop() {
                                                            @Override
                                                            public void onStop() {
                                                                // Once the animation stops, the overlay is hidden
                                                                // and its alpha, translation and scale are reset, so
                                                                // the next time the overlay shows it starts from the
                                                                // layout positions.
                                                                mFrameLayoutLoading.setVisibility(View.GONE);
                                                                mFrameLayoutLoading.setAlpha(1.0f);
                                                                mIvSearchLoading.setTranslationY(0);
                                                                mIvSearchLoading.setScaleX(1.0f);
                                                                mIvSearchLoading.setScaleY(1.0f);
                                                                getWindow().setStatusBarColor(Color.WHITE);
                                                            }
                                                        })
                                                        .start();
                                            }
                                        }));

                            } else {
                                // Runs the same collapse as above, started at once because the
                                // minimum display time has already passed.
                                mWaveView.stopImmediately();
                                mIvFace.getLocationOnScreen(location);
                                mAnimation = ViewAnimator
                                        .animate(mIvSearchLoading)
                                        .translationY(location[1] + mIvFace.getWidth() / 2 - loadingLocation[1] - mIvSearchLoading.getWidth() / 2)
                                        .scale(1.0f, mIvFace.getWidth() * 1.0f / mIvSearchLoading.getWidth())
                                        .duration(800)
                                        .andAnimate(mFrameLayoutLoading)
                                        .alpha(1.0f, 0.0f)
                                        .duration(500)
                                        .onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                mFrameLayoutLoading.setVisibility(View.GONE);
                                                mFrameLayoutLoading.setAlpha(1.0f);
                                                mIvSearchLoading.setTranslationY(0);
                                                mIvSearchLoading.setScaleX(1.0f);
                                                mIvSearchLoading.setScaleY(1.0f);
                                                getWindow().setStatusBarColor(Color.WHITE);
                                            }
                                        })
                                        .start();
                            }
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        cancelLoading();
                        // On failure the rings are hidden, not just stopped. The image moves to
                        // the face's top edge over 1.5 s, and the overlay then fades in sequence.
                        // Its starting state is restored afterwards.
                        if (mFrameLayoutLoading.isShown()) {
                            int[] location = new int[2];
                            mIvFace.getLocationOnScreen(location);
                            mWaveView.setVisibility(View.GONE);
                            mWaveView.stopImmediately();
                            int[] loadingLocation = new int[2];
                            mIvSearchLoading.getLocationOnScreen(loadingLocation);
                            mAnimation = ViewAnimator
                                    .animate(mIvSearchLoading)
                                    .translationY(location[1] - loadingLocation[1])
                                    .scale(1.0f, mIvFace.getWidth() * 1.0f / mIvSearchLoading.getWidth())
                                    .duration(1500)
                                    .thenAnimate(mFrameLayoutLoading)
                                    .alpha(1.0f, 0.0f)
                                    .duration(500)
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {
                                            mFrameLayoutLoading.setVisibility(View.GONE);
                                            mFrameLayoutLoading.setAlpha(1.0f);
                                            mIvSearchLoading.setTranslationY(0);
                                            mIvSearchLoading.setScaleX(1.0f);
                                            mIvSearchLoading.setScaleY(1.0f);
                                            mWaveView.setVisibility(View.VISIBLE);
                                            getWindow().setStatusBarColor(Color.WHITE);
                                        }
                                    })
                                    .start();
                        }
                        // finishRefresh runs whether or not the overlay was showing, so the pull
                        // indicator stops on every error.
                        mRefreshLayout.finishRefresh();
                    }
                }));
    }

    /**
     * Runs on a background thread. It only clears the lock flag on the model at the event's
     * position and marks the grid for a redraw, which onResume performs. The position has to be a
     * valid index into the adapter's normal list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void addUnlock(SearchPhotoUnlockEvent event) {
        unLockPhoto = true;
        mAdapter.getNormalList().get(event.getPosition()).setLock(0);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Locked items (lock 1) go to the verification screen and are kept in temp and clickPosition
     * for onActivityResult. Other items open the detail screen with the whole photoIDs list and
     * the tapped position, animating the tapped cell as the "image" shared element. Without a
     * connection only a toast is shown.
     */
    @Override
    public void onItemClick(int position) {
        temp = mAdapter.getItem(position);
        clickPosition = position;
        if (temp.getLock() == 1) {
            startActivityForResult(CameraVerifyActivity.buildIntent(SearchFaceResultActivity.this, temp.getUser_name(), temp.getUser_icon(), temp.getPhoto_id(), temp.getUser_id()), REQUEST_CODE_VERIFY);
        } else {
            if (NetworkUtils.isConnected()) {

                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(this, new Pair<View, String>(mRvContent.findViewHolderForAdapterPosition(position).itemView, "image"));
                startActivity(PhotoDetailActivity.buildIntent(this, photoIDs, position, 2), options.toBundle());

            } else {
                ToastUtil.showToast("网络不可用");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    SharedElementCallback exitCallback = new SharedElementCallback() {

        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            super.onMapSharedElements(names, sharedElements);

            if (isReturn) {
                isReturn = false;
                View view = mLayoutManager.findViewByPosition(reenterPosition);
                if (view != null) {
                    sharedElements.put("image", view.findViewById(R.id.iv));
                } else {

                    names.clear();
                    sharedElements.clear();
                }
            }
        }
    };


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isReturn = true;
            postponeEnterTransition();

            reenterPosition = data.getIntExtra("position", -1);
            if (reenterPosition != -1) {
                int[] firstCompletelyVisibleItemPositions = mLayoutManager.findFirstCompletelyVisibleItemPositions(null);

                int[] lastCompletelyVisibleItemPositions = mLayoutManager.findLastCompletelyVisibleItemPositions(null);
                // With two columns, index 0 of the first array and index 1 of the last array bound
                // the fully visible range. For example, with positions 4 to 11 fully visible, a
                // return to 15 scrolls 15 to the top, while a return to 8 leaves the grid in
                // place.
                if (reenterPosition < firstCompletelyVisibleItemPositions[0] || reenterPosition > lastCompletelyVisibleItemPositions[1])
                    mLayoutManager.scrollToPositionWithOffset(reenterPosition, 0);
            }
            startPostponedEnterTransition();
        }
    }

    /**
     * After a successful verification the item at clickPosition is unlocked in the grid, and the
     * detail screen opens with only that photo's id at index 0. Any other result leaves the grid
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_VERIFY:
                if (resultCode == RESULT_OK) {
                    mAdapter.unlockPhoto(clickPosition);
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(temp.getPhoto_id());
                    if (NetworkUtils.isConnected()) {
                        startActivity(PhotoDetailActivity.buildIntent(this, ids, 0, 2));
                    } else {
                        ToastUtil.showToast("网络不可用");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registration happens here and removal only in onDestroy, so unlock events still arrive while
     * another screen covers this one; a pending unlock is redrawn once here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (unLockPhoto) {
            unLockPhoto = false;
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mAnimation != null) {
            mAnimation.onStop(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The shared element exit transition is cleared before the back press finishes the screen,
        // so none is set on this window when it leaves.
        getWindow().setSharedElementExitTransition(null);
        super.onBackPressed();
    }
}

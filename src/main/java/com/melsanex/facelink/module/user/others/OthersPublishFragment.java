/*
 * Shows another user's published photos in a three-column grid with pull-to-refresh and paging.
 * initEventAndData registers with EventBus, reads the user id, sets up the adapter and starts the
 * first refresh. refresh replaces the list from page 1 and loadMore appends the next page, and
 * both keep photoIDs in the adapter's order so an adapter position also indexes it. Tapping a
 * locked photo sends a logged-in user to verification and, on success, unlocks it and opens the
 * detail screen. Tapping an unlocked photo opens detail directly with a shared-element transition.
 */
package com.melsanex.facelink.module.user.others;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.event.OthersReleaseUnlockEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.UserReleasePhotoResponse;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.NetworkUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressWarnings("ConstantConditions")
public class OthersPublishFragment extends SimpleFragment implements OthersReleaseAdapter.OnItemClickListener {
    /**
     * Request codes let onActivityResult tell the verification result apart from the detail
     * screen's result.
     */
    private static final int REQUEST_CODE_VERIFY = 100;
    private static final int REQUEST_PHOTO_DETAIL = 200;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.iv_empty)
    ImageView mIvState;
    @Bind(R.id.ll_empty)
    View mLlState;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    OthersReleaseAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Adapter position of the last tapped item, kept across startActivityForResult so the
     * verification result unlocks and opens that same item.
     */
    private int clickPosition;
    /**
     * Page sent to the API, starting at 1. It is incremented before a load-more, rolled back if
     * that request fails, and reset to 1 on refresh.
     */
    private int currentPage = 1;
    private long id;
    /**
     * Set when an unlock event arrives, then read and cleared when the detail screen returns, so
     * the grid is redrawn once.
     */
    private boolean unLockPhoto;

    @Override
    protected int getLayout() {
        return R.layout.fragment_grid_view;
    }

    @Override
    protected void initEventAndData() {
        // The check stops a second call from registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fragment must be given arguments; a missing "id" key reads as 0.
        id = getArguments().getLong("id");
        mAdapter = new OthersReleaseAdapter(getActivity());
        mRecyclerview.setAdapter(mAdapter);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerview.setLayoutManager(mLayoutManager);
        // The 2dp spacing matches the spacing the adapter subtracts when it sizes each cell.
        mRecyclerview.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(mContext, 2)));
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so loadMore asks for the next page;
                // loadMore's error path takes the step back.
                currentPage++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                refresh();
            }
        });
        // Load-more stays off until a refresh returns a non-empty page, so an empty or failed list
        // cannot be paged.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableAutoLoadmore(false);
        mAdapter.setClickListener(this);
        refresh();
    }

    public void refresh() {
        // The first argument tells the API whether the viewer is logged in (1) or not (0). The
        // request runs on the io scheduler and its callbacks run on the main thread, where views
        // can be touched.
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getUserRelease(isLogin() ? 1 : 0, id, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserReleasePhotoResponse>() {
                    @Override
                    public void call(UserReleasePhotoResponse response) {
                        // The refresh indicator is stopped before branching, so it ends for both
                        // empty and non-empty results.
                        mRefreshLayout.finishRefresh();
                        if (response.getBody() != null && !response.getBody().isEmpty()) {
                            mRefreshLayout.setEnableLoadmore(true);
                            mLlState.setVisibility(View.GONE);
                            // The ids are rebuilt in the same order as the body passed to setData,
                            // so index i in photoIDs is the photo at adapter position i.
                            photoIDs.clear();
                            for (UserReleasePhotoResponse.BodyBean temp : response.getBody()) {
                                photoIDs.add(temp.getPhoto_id());
                            }
                            mAdapter.setData(response.getBody());
                        } else {
                            // A null or empty body shows the empty state and keeps paging
                            // disabled.
                            mLlState.setVisibility(View.VISIBLE);
                            mTvTips.setText(R.string.data_null);
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // On failure the empty-state area shows the error image and the server's
                        // description instead of the grid.
                        mRefreshLayout.finishRefresh();
                        mLlState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.mipmap.null_error);
                        mTvTips.setText(error.getError_description());
                    }
                })
        );

    }

    public void loadMore() {
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getUserRelease(isLogin() ? 1 : 0, id, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserReleasePhotoResponse>() {
                    @Override
                    public void call(UserReleasePhotoResponse response) {
                        // The load-more indicator is closed as successful even when the page turns
                        // out to be empty.
                        mRefreshLayout.finishLoadmore(true);
                        if (response.getBody() != null && !response.getBody().isEmpty()) {
                            // The ids are appended in the same order that addData appends rows,
                            // which keeps the two lists aligned.
                            for (UserReleasePhotoResponse.BodyBean temp : response.getBody()) {
                                photoIDs.add(temp.getPhoto_id());
                            }
                            mAdapter.addData(response.getBody());
                            mRefreshLayout.setEnableLoadmore(true);
                        } else {
                            // An empty page ends paging: a toast is shown and load-more stays off
                            // until a refresh returns data again.
                            ToastUtil.showToast("没有更多照片了~");
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishLoadmore(false);
                        // Undoes the increment from onLoadmore so the next attempt asks for the
                        // same page. For example, page 2 fails, currentPage goes from 2 back to 1,
                        // and the next pull sets it to 2 again.
                        currentPage--;
                        ToastUtil.showToast(error.getError_description());
                    }
                })
        );

    }

    @Override
    public void onItemClick(int position) {
        // Saved for onActivityResult, which runs after the verification screen closes.
        clickPosition = position;
        UserReleasePhotoResponse.BodyBean temp = mAdapter.getDataList().get(position);
        // A lock value of 1 is the state the adapter draws with the lock overlay.
        if (1 == temp.getLock()) {
            if (isLogin()) {
                // Verification starts for a result and gets the tapped photo's owner name, icon,
                // photo id and user id.
                startActivityForResult(
                        CameraVerifyActivity.buildIntent(mContext, temp.getUser_name(), temp.getUser_icon(), temp.getPhoto_id(), temp.getUser_id()),
                        REQUEST_CODE_VERIFY);
            } else {
                ToastUtil.showToast("登录后才可以互动哦");

            }
        } else {
            if (NetworkUtils.isConnected()) {
                // Detail gets the whole photoIDs list and the tapped index, so it can page through
                // all loaded photos. The tapped cell's itemView is the shared element under the
                // transition name "image".
                getActivity().startActivity(PhotoDetailActivity.buildIntent(mContext, photoIDs, position, 3),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mRecyclerview.findViewHolderForAdapterPosition(position).itemView, "image").toBundle());
            } else {
                ToastUtil.showToast("网络不可用");
            }

        }
    }

    /**
     * Photo ids in adapter order, handed to the detail screen.
     */
    private ArrayList<Long> photoIDs = new ArrayList<>();
    private UserReleasePhotoResponse.BodyBean temp;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addUnlock(OthersReleaseUnlockEvent event) {
        unLockPhoto = true;
        mAdapter.getDataList().get(event.getPosition()).setLock(0);
        mAdapter.notifyItemChanged(event.getPosition());
    }

    /**
     * Returns the photo ImageView of the cell laid out at position, for use as a shared element on
     * return. It returns null when that cell is not currently laid out, for example when it has
     * been scrolled off.
     */
    public View getReenterView(int position) {
        View view = mLayoutManager.findViewByPosition(position);
        return view == null ? null : view.findViewById(R.id.iv_photo);
    }

    /**
     * Scrolls only when the item is not fully visible, then brings its row to the top. For
     * example, with items 3 to 11 fully visible, 7 leaves the grid alone but 20 scrolls. When no
     * item is fully visible both bounds are -1, so any valid position scrolls.
     */
    public void scrollToPosition(int position) {
        int firstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
        if (!(position >= firstPosition && position <= lastPosition)) {
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled screen leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VERIFY:
                    if (resultCode == Activity.RESULT_OK) {
                        // The photo is unlocked locally at the saved position before detail opens
                        // for a result, so the REQUEST_PHOTO_DETAIL branch runs when it returns.
                        mAdapter.unlockPhoto(clickPosition);
                        if (NetworkUtils.isConnected()) {
                            startActivityForResult(PhotoDetailActivity.buildIntent(mContext, photoIDs, clickPosition, 3), REQUEST_PHOTO_DETAIL);
                        } else {
                            ToastUtil.showToast("网络不可用");
                        }
                    }
                    break;
                case REQUEST_PHOTO_DETAIL:
                    // A full redraw on return picks up any unlock events received while the detail
                    // screen was open.
                    if (unLockPhoto) {
                        unLockPhoto = false;
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    }

}

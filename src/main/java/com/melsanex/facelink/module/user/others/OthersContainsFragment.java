/*
 * Shows, in a three-column grid, photos that may contain another user, whose id is read from the
 * fragment arguments under "id". Loading waits until the page first becomes visible, and then
 * refresh and loadMore call the same endpoint with currentPage, which the refresh listener sets to
 * 1 and the load-more listener increments before calling. photoIDs follows the adapter row order
 * so a clicked position can be passed to the detail screen. Tapping a locked photo first opens
 * camera verification for a result; a successful result unlocks that cell and opens the detail
 * screen. Unlocked photos open the detail screen directly, and an unlock event from the bus clears
 * the lock on the row at the event's position.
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
import com.melsanex.facelink.event.OthersContainsUnlockEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.ContainsMeResponse;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.module.user.ContainsMeAdapter;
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

/**
 * 他人主页-可能包含TA的照片
 */
public class OthersContainsFragment extends SimpleFragment implements ContainsMeAdapter.OnItemClickListener{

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

    private GridLayoutManager mLayoutManager;
    /**
     * Makes the first refresh lazy: it runs once, the first time the page becomes visible to the
     * user.
     */
    private boolean firstLoad = true;
    ContainsMeAdapter mAdapter;
    /**
     * Page sent by both refresh and loadMore; callers must set it before calling, as the refresh
     * and load-more listener does.
     */
    private int currentPage = 1;
    //跳转界面所需数据
    private ArrayList<Long> photoIDs = new ArrayList<>();
    /**
     * Remembers the tapped cell so onActivityResult knows which photo to unlock and open after
     * verification.
     */
    private int clickPosition;
    private boolean unLockPhoto;

    /**
     * Request code for the camera verification screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_VERIFY = 100;
    /**
     * Request code used when the detail screen is opened after a successful verification.
     */
    private static final int REQUEST_PHOTO_DETAIL = 200;


    @Override
    protected int getLayout() {
        return R.layout.fragment_grid_view;
    }
    @Override
    protected void initEventAndData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Unlike the own-photos page, the adapter is created whether or not anyone is signed in;
        // login only changes the first request argument.
        mAdapter = new ContainsMeAdapter(getActivity());
        mRecyclerview.setAdapter(mAdapter);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(mContext, 2)));
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                currentPage++;
                loadMore();
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                refresh();
            }
        });
        // Load-more stays off until a refresh returns rows.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableAutoLoadmore(false);
        mAdapter.setClickListener(this);
    }
    /**
     * The visibility hint can arrive before the fragment is attached, so loading waits for an
     * activity. firstLoad stops later visibility changes from loading again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && firstLoad) {
            firstLoad = false;
            refresh();
        }
    }

    /**
     * Requests currentPage as it is, which the load-more listener has already incremented. New
     * rows are appended to both photoIDs and the adapter, while an empty page shows a toast and
     * turns load-more off.
     */
    public void loadMore(){
        // The first argument is 1 when signed in and 0 otherwise. Bundle.getLong returns 0 when
        // the "id" key is absent.
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getMaybeContainsMe(isLogin() ? 1 : 0, getArguments().getLong("id"), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContainsMeResponse>() {
                    @Override
                    public void call(ContainsMeResponse containsMeResponse) {
                        mRefreshLayout.finishLoadmore(true);
                        if (containsMeResponse.getBody() != null && !containsMeResponse.getBody().isEmpty()) {
                            for (ContainsMeResponse.BodyBean body : containsMeResponse.getBody()) {
                                photoIDs.add(Long.valueOf(body.getPhoto_id()));
                            }
                            mAdapter.addData(containsMeResponse.getBody());
                            mRefreshLayout.setEnableLoadmore(true);
                        } else {
                            ToastUtil.showToast("没有更多照片了~");
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Paging errors show a toast and step the page back; the rows shown stay.
                        mRefreshLayout.finishLoadmore(false);
                        currentPage--;
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    /**
     * Sends currentPage without resetting it; the first call from setUserVisibleHint relies on its
     * initial value of 1. An empty result shows the empty-state panel and turns load-more off, but
     * the grid and its earlier rows are left in place.
     */
    public void refresh(){
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getMaybeContainsMe(isLogin() ? 1 : 0, getArguments().getLong("id"), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContainsMeResponse>() {
                    @Override
                    public void call(ContainsMeResponse containsMeResponse) {
                        mRefreshLayout.finishRefresh();
                        if (containsMeResponse.getBody() != null && !containsMeResponse.getBody().isEmpty()) {
                            // The ids are cleared only when rows arrived, which keeps photoIDs
                            // matched with the adapter data that setData replaces.
                            photoIDs.clear();
                            for (ContainsMeResponse.BodyBean body : containsMeResponse.getBody()) {
                                photoIDs.add(Long.valueOf(body.getPhoto_id()));
                            }
                            mRefreshLayout.setEnableLoadmore(true);
                            mLlState.setVisibility(View.GONE);
                            mAdapter.setData(containsMeResponse.getBody());
                        } else {
                            mLlState.setVisibility(View.VISIBLE);
                            mTvTips.setText(R.string.data_null);
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishRefresh();
                        // A refresh error shows the panel with an error image and the server's
                        // description, unlike load-more errors, which only show a toast.
                        mLlState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.mipmap.null_error);
                        mTvTips.setText(error.getError_description());
                    }
                }));

    }

    /**
     * The event's position indexes the adapter's current data, so it must be within the list's
     * range. Setting the lock to 0 and redrawing that one cell shows the photo as unlocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addUnlock(OthersContainsUnlockEvent event) {
        unLockPhoto = true;
        ((ContainsMeResponse.BodyBean) mAdapter.getDataList().get(event.getPosition())).setLock(0);
        mAdapter.notifyItemChanged(event.getPosition());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled verification leaves the cell locked.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VERIFY:
                    if (resultCode == Activity.RESULT_OK) {
                        // Unlocks the cell tapped before verification, then opens the detail
                        // screen at that index, or shows a toast when the device is offline.
                        mAdapter.unlockPhoto(clickPosition);
                        if (NetworkUtils.isConnected()){
                            startActivityForResult(PhotoDetailActivity.buildIntent(mContext,
                                    photoIDs, clickPosition, 3), REQUEST_PHOTO_DETAIL);
                        } else {
                            ToastUtil.showToast("网络不可用");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns the image view inside the grid cell at this position, or null when that cell is not
     * currently laid out.
     */
    public View getReenterView(int position) {
        View item = mLayoutManager.findViewByPosition(position);
        if (item == null) return null;
        return item.findViewById(R.id.iv_photo);
    }

    /**
     * Does nothing when the item is already fully visible; otherwise scrolls so that its row
     * starts at the top with no offset.
     */
    public void scrollToPosition(int position) {
        int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int last = mLayoutManager.findLastCompletelyVisibleItemPosition();
        if (position >= first && position <= last) {
            return;
        }
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * A lock value of 1 sends the user to camera verification with the photo's owner name and ids.
     * Any other value opens the detail screen with a shared-element transition from the tapped
     * cell. When the device is offline, only a toast is shown.
     */
    @Override
    public void onItemClick(int position) {
        clickPosition = position;
        ContainsMeResponse.BodyBean temp = (ContainsMeResponse.BodyBean) mAdapter.getDatalist().get(position);
        if (NetworkUtils.isConnected()) {
            if (temp.getLock() == 1) {
                startActivityForResult(CameraVerifyActivity.buildIntent(
                        mContext,
                        temp.getUser_name(),
                        null,
                        temp.getPhoto_id(),
                        temp.getUser_id()), REQUEST_CODE_VERIFY);
            } else {
                getActivity().startActivity(PhotoDetailActivity.buildIntent(mContext, photoIDs, position, 4),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                mRecyclerview.findViewHolderForAdapterPosition(position).itemView, "image").toBundle());
            }
        } else {
            ToastUtil.showToast("网络不可用");
        }
    }
}

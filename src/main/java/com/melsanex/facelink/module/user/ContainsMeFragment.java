/*
 * Shows a three-column grid of photos fetched with getMaybeContainsMe, paged through
 * pull-to-refresh and load-more, for a logged-in user only. The first fetch waits until the
 * fragment becomes visible, and only once. photoIDs is kept in the same order as the adapter's
 * list so the detail screen can page through it from the tapped index. Tapping a locked photo
 * opens the verify screen first, and a successful result then opens the detail screen. Unlock
 * events mark entries unlocked in the background, and the grid is redrawn later in onResume or on
 * the detail result.
 */
package com.melsanex.facelink.module.user;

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
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.event.ContainsMeUnlockEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.ContainsMeResponse;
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

public class ContainsMeFragment extends SimpleFragment implements
        ContainsMeAdapter.OnItemClickListener{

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
    ContainsMeAdapter mAdapter;
    /**
     * Request codes that onActivityResult uses to tell the verify result from the detail result.
     */
    private static final int REQUEST_CODE_VERIFY = 100;
    private static final int REQUEST_PHOTO_DETAIL = 200;
    private boolean firstLoad = true;
    /**
     * Page number sent with each request. Refresh resets it to 1, load-more raises it before the
     * call, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Photo ids in the same order as the adapter rows, so index n here matches row n.
     */
    private ArrayList<Long> photoIDs = new ArrayList<>();
    /**
     * Set by addUnlock to ask for a full redraw at the next onResume or detail result.
     */
    private boolean unLockPhoto;
    /**
     * Tapped position, kept so the detail screen can open at it once verification returns.
     */
    private int clickPosition;

    @Override
    protected int getLayout() {
        return R.layout.fragment_grid_view;
    }

    @Override
    protected void initEventAndData() {
        // When the user is not logged in, no adapter or layout manager is created and both
        // gestures are turned off, so the methods that use mLayoutManager or mAdapter expect the
        // logged-in path to have run.
        if (isLogin()) {
            // The check stops a second registration if this method runs again for the same
            // instance.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            mAdapter = new ContainsMeAdapter(getActivity());
            mAdapter.setClickListener(this);
            mRecyclerview.setAdapter(mAdapter);
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerview.setLayoutManager(mLayoutManager);
            mRecyclerview.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(mContext,2.0f)));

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
            // Load-more stays off until a refresh returns a non-empty page.
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    public View getReenterView(int index){
        View view = mLayoutManager.findViewByPosition(index);
        // Returns the photo view of the item at that adapter index only if it is currently laid
        // out, and null otherwise.
        return view == null ? null : view.findViewById(R.id.iv_photo);
    }

    public void scrollToPosition(int position){
        int firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
        // Scrolls only when the item is not fully visible. For example, with items 3 to 11 fully
        // shown, position 20 is moved to the top edge and position 5 causes no scroll.
        if(position < firstVisiblePosition || position > lastVisiblePosition){
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isLogin()) {
            // The firstLoad check limits this to the first time the fragment becomes visible with
            // an attached activity, and later data comes from the refresh gesture.
            if (isVisibleToUser && getActivity() != null && firstLoad) {
                firstLoad = false;
                refresh();
            }
        }
    }

    public void loadMore() {
        // Expects currentPage to have been raised by the caller before this runs.
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getMaybeContainsMe(
                isLogin() ? 1 : 0,
                FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id(),
                currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContainsMeResponse>() {
                    @Override
                    public void call(ContainsMeResponse response) {
                        mRefreshLayout.finishLoadmore(true);
                        // Ids are appended before the rows so both lists grow in the same order.
                        if (response.getBody() != null && !response.getBody().isEmpty()) {
                            for(ContainsMeResponse.BodyBean bodyBean : response.getBody()){
                                photoIDs.add(bodyBean.getPhoto_id());
                            }
                            mAdapter.addData(response.getBody());
                        } else {
                            ToastUtil.showToast("没有更多照片了~");
                            // An empty or missing page ends paging until the next successful
                            // refresh turns load-more back on.
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishLoadmore(false);
                        // Lowering the page number lets the next load-more request the same page
                        // again.
                        currentPage--;
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    public void refresh() {
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getMaybeContainsMe(
                isLogin() ? 1 : 0,
                FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id(),
                currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContainsMeResponse>() {
                    @Override
                    public void call(ContainsMeResponse response) {
                        mRefreshLayout.finishRefresh();
                        if (response.getBody() != null && !response.getBody().isEmpty()) {
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mRefreshLayout.setEnableLoadmore(true);
                            mLlState.setVisibility(View.GONE);
                            // Ids are cleared and refilled together with setData so both start
                            // again from index 0.
                            photoIDs.clear();
                            for(ContainsMeResponse.BodyBean bodyBean : response.getBody()){
                                photoIDs.add(bodyBean.getPhoto_id());
                            }
                            mAdapter.setData(response.getBody());
                        } else {//没有数据
                            // On an empty result the recycler is hidden and the empty state is
                            // shown with the no-data text.
                            mLlState.setVisibility(View.VISIBLE);
                            mRecyclerview.setVisibility(View.GONE);
                            mTvTips.setText(R.string.data_null);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishRefresh();
                        // Errors show the empty state with an error image and message, but leave
                        // the recycler's visibility as it was.
                        mLlState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.mipmap.null_error);
                        mTvTips.setText(error.getError_description());
                    }
                }));
    }

    /**
     * Runs off the main thread and only edits the entry and the flag, with no adapter notify here.
     * The event's position must be a valid index into the current list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void addUnlock(ContainsMeUnlockEvent event) {
        unLockPhoto = true;
        ContainsMeResponse.BodyBean bodyBean = mAdapter.getDataList().get(event.getPosition());
        bodyBean.setLock(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(unLockPhoto){//解锁图片
            unLockPhoto = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_VERIFY://验证通过
                    // After a successful verification, the detail screen opens at the stored
                    // clickPosition with the full photoIDs list, if the network is up.
                    if (NetworkUtils.isConnected())
                        startActivityForResult(PhotoDetailActivity.buildIntent(mContext,photoIDs,clickPosition, 6),REQUEST_PHOTO_DETAIL);
                    else
                        ToastUtil.showToast("网络不可用");
                    break;
                case REQUEST_PHOTO_DETAIL://查看大图
                    // The detail screen was started for a result only from the verify path, so the
                    // flag is checked here as well as in onResume.
                    if(unLockPhoto){//解锁图片
                        unLockPhoto = false;
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        this.clickPosition = position;
        ContainsMeResponse.BodyBean temp = mAdapter.getDatalist().get(position);
        // A locked photo goes to the verify screen with the owner's name, photo id and user id,
        // and its result comes back to onActivityResult under REQUEST_CODE_VERIFY.
        if (mAdapter.getDatalist().get(position).getLock() == 1) {
            startActivityForResult(CameraVerifyActivity.buildIntent(mContext,temp.getUser_name(),null,temp.getPhoto_id(), temp.getUser_id()),REQUEST_CODE_VERIFY);
        } else {
            // An unlocked photo opens the detail screen directly, with a shared-element transition
            // named "image" from the tapped cell. It is not started for a result, so a pending
            // unlock is applied in onResume.
            if (NetworkUtils.isConnected())
                getActivity().startActivity(PhotoDetailActivity.buildIntent(mContext,photoIDs,position, 6),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mRecyclerview.findViewHolderForAdapterPosition(position).itemView, "image").toBundle());
            else
                ToastUtil.showToast("网络不可用");
        }
    }
}

/*
 * Shows the home feed of recommended photos in a two-column staggered grid and drives loading
 * through HomePresenter. Pull to refresh and load more call the presenter, which answers through
 * showData, showMoreData, showAD, hideAD, noMoreData and stateError. photoIDs mirrors the
 * adapter's photo list in the same order so the detail screen can page through the same photos.
 * Tapping a locked photo starts camera verification, which on success unlocks the row and opens
 * detail; an unlocked photo opens detail directly. EventBus events unlock or delete photos in this
 * list.
 */
package com.melsanex.facelink.module.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseFragment;
import com.melsanex.facelink.base.contract.HomeContract;
import com.melsanex.facelink.event.DeleteMyPhotoEvent;
import com.melsanex.facelink.event.HomePhotoUnlockEvent;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.model.response.RecommendPhotoModel;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.presenter.home.HomePresenter;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.NetworkUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View, HomeAdapter.OnItemClickListener {

    @Bind(R.id.rv_content)
    public RecyclerView mRvContent;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Bind(R.id.ll_title)
    Toolbar mToolbar;

    public HomeAdapter mAdapter;

    private static final int REQUEST_PHOTO_DETAIL = 200;
    private static final int REQUEST_CODE_VERIFY = 100;

    private StaggeredGridLayoutManager mLayoutManager;
    private boolean deleteItem;

    /**
     * Photo last tapped, with clickPosition holding its data index; onActivityResult relies on
     * clickPosition once verification returns.
     */
    RecommendPhotoModel.BodyBean temp;

    private int currentHotFacePosition = 0;
    private boolean unLockPhoto = false;
    private int clickPosition = -1;
    private static final String TAG = "HomeFragment";

    /**
     * Photo ids in adapter data order; showData refills it, showMoreData appends and deletePhoto
     * removes, each alongside the same change to the adapter list.
     */
    private ArrayList<Long> photoIDs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initEventAndData() {
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        // autoRefresh triggers the onRefresh listener set in initWidget, so the first page loads
        // through mPresenter.refresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects registering the same subscriber twice, so the check keeps repeated
        // resumes from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // deletePhoto only removes data, so the visible refresh is deferred to here.
        if (deleteItem) {
            if (mAdapter != null) {
                deleteItem = false;
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    protected void initStatusBar() {
    }

    @Override
    protected void initWidget() {

        mAdapter = new HomeAdapter(mContext);
        mRvContent.setAdapter(mAdapter);
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL);
        mRvContent.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(mContext, 2)));
        // With gap handling off, the layout manager does not move items between columns to close
        // gaps after scrolling.
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvContent.setLayoutManager(mLayoutManager);

        mAdapter.setClickListener(this);

        mRefreshLayout.setEnableAutoLoadmore(false);

        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.refresh();
            }
        });
    }


    @Override
    public void showAD(String imageUrl, String url) {
        mAdapter.setShowAD(true);
        mAdapter.setADInfo(imageUrl, url);
    }

    @Override
    public void hideAD() {
        mAdapter.setShowAD(false);
    }


    @Override
    public void noMoreData() {
        ToastUtil.showToast("没有更多数据");
        mRefreshLayout.finishLoadmore();
        // Load more stays off until the next showData turns it back on.
        mRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showHotFace(HotFaceResponse response) {
    }

    @Override
    public void showData(List<RecommendPhotoModel.BodyBean> data) {
        // A refresh replaces both lists, so the ids are rebuilt from scratch before the adapter
        // gets the same data.
        photoIDs.clear();
        for (RecommendPhotoModel.BodyBean bodyBean : data) {
            photoIDs.add(bodyBean.getPhoto_id());
        }
        mAdapter.setData(data);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void showMoreData(List<RecommendPhotoModel.BodyBean> data) {
        for (RecommendPhotoModel.BodyBean bodyBean : data) {
            photoIDs.add(bodyBean.getPhoto_id());
        }
        mAdapter.addData(data);
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void stateError(String error) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void stateEmpty() {
        super.stateEmpty();
    }

    private void toPhotoDetailActivity(int position, int requestCode) {

        // position is a data index, so the ad offset is added to find the row whose view becomes
        // the shared element named image.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation
                (getActivity(), mRvContent.findViewHolderForAdapterPosition((mAdapter
                        .isShowAD() ? 1 : 0) + position).itemView, "image");
        if (NetworkUtils.isConnected()) {
            // The detail screen gets all ids plus this index so it can page from the tapped photo;
            // pic_url is passed as imageUrl.
            Intent intent = PhotoDetailActivity.buildIntent(mContext, photoIDs, position, 1);
            intent.putExtra("imageUrl", mAdapter.getDataList().get
                    (position).getPic_url());
            getActivity().startActivity(intent, options.toBundle());
        } else {
            ToastUtil.showToast("网络不可用");
        }

    }

    @Override
    public void onItemClick(int position) {

        // position arrives from HomeAdapter as a data index, so it indexes getDataList directly.
        temp = mAdapter.getDataList().get(position);
        clickPosition = position;
        if (mAdapter.getDataList().get(position).getLock() == 1) {

            if (isLogin()) {
                startActivityForResult(CameraVerifyActivity.buildIntent(mContext,
                        temp.getUser_name(), temp.getUser_icon(), temp
                                .getPhoto_id(), temp.getUser_id()), REQUEST_CODE_VERIFY);
            } else {
                ToastUtil.showToast("登录后才可以互动哦");
            }
        } else {
            toPhotoDetailActivity(position, REQUEST_PHOTO_DETAIL);
        }
    }


    /**
     * Only a successful verification is handled: it unlocks the row at the stored clickPosition
     * and then opens its detail screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_VERIFY:
                if (resultCode == Activity.RESULT_OK) {
                    mAdapter.unlockPhoto(clickPosition);
                    toPhotoDetailActivity(clickPosition, REQUEST_PHOTO_DETAIL);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addUnlock(HomePhotoUnlockEvent event) {
        // The event position is a data index; one is added while the ad row is shown so the right
        // adapter row is redrawn.
        unLockPhoto = true;
        mAdapter.getDataList().get(event.getPosition()).setLock(0);
        mAdapter.notifyItemChanged(event.getPosition() + (mAdapter.isShowAD() ? 1 : 0));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePhoto(DeleteMyPhotoEvent event) {
        // Removes the first matching id from photoIDs and from the adapter list together so both
        // stay in the same order; nothing changes when the id is absent.
        for (int i = 0; i < photoIDs.size(); i++) {
            if (photoIDs.get(i).longValue() == event.getPhotoId()) {
                photoIDs.remove(i);
                mAdapter.removeItem(event.getPhotoId());
                deleteItem = true;
                break;
            }
        }
    }

    /**
     * position goes straight to the layout manager as an adapter position; the result is null when
     * that row is not laid out, and otherwise the image view with id iv inside it.
     */
    public View getReenterView(int position) {
        View viewByPosition = mLayoutManager.findViewByPosition(position);
        if (viewByPosition == null) {
            return null;
        }
        View itemView = viewByPosition.findViewById(R.id.iv);
        return itemView;
    }

    public void scrollToPosition(int position) {
        // Each array has one entry per span, so index 0 is the first fully visible item in span 0
        // and index 1 is the last fully visible item in span 1.
        int[] firstItems = mLayoutManager.findFirstCompletelyVisibleItemPositions(null);
        int[] lastItems = mLayoutManager.findLastCompletelyVisibleItemPositions(null);

        // Scrolls only when the target's adapter position lies outside that window, placing it at
        // the top; with the ad shown, data position 5 is adapter position 6, so a window starting
        // at 8 triggers the scroll.
        if ((mAdapter.isShowAD() ? 1 : 0) + position < firstItems[0] || (mAdapter.isShowAD() ?
                1 : 0) + position > lastItems[1]) {

            mLayoutManager.scrollToPositionWithOffset(position + (mAdapter.isShowAD() ? 1 : 0), 0);

        }
    }
}

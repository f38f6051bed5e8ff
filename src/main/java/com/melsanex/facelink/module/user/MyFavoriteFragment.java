/*
 * Shows the logged-in user's favorited photos in a three-column grid, with pull-to-refresh and
 * paged load-more. refresh() loads page 1 and replaces both the adapter data and photoIDs.
 * loadMore() appends the next page to both, so photoIDs stays aligned with adapter positions. Item
 * actions come back from MyFavAdapter through original() and delete(); delete posts the photo id
 * and, on success, reloads from page 1. The first load runs from setUserVisibleHint when the
 * fragment first becomes visible while logged in. Without a login, both refresh and load-more
 * gestures are switched off.
 */
package com.melsanex.facelink.module.user;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.FavResultModel;
import com.melsanex.facelink.model.response.MyFavResult;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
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
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的收藏
 *
 */
public class MyFavoriteFragment extends SimpleFragment implements MyFavAdapter.OnItemClickListener {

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


    MyFavAdapter mAdapter;
    /**
     * Cleared before the first visible refresh, so later visibility changes do not trigger another
     * reload.
     */
    private boolean firstLoad = true;
    GridLayoutManager mLayoutManager;
    /**
     * Holds the last page requested. refresh() sets it to 1, loadMore() pre-increments it, and a
     * failed load-more rolls it back.
     */
    private int currentPage;
    /**
     * Photo ids in the same order as the adapter items. They are handed whole to the detail screen
     * together with a position index, and delete() reads from them by position.
     */
    private ArrayList<Long> photoIDs = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_grid_view;
    }

    /**
     * Opens the detail screen only when a network is available. The position is passed as the
     * starting index into photoIDs.
     */
    @Override
    public void original(int position) {
        if (NetworkUtils.isConnected()) {
            startActivity(PhotoDetailActivity.buildIntent(mContext, photoIDs, position, 7));
        } else {
            ToastUtil.showToast("网络不可用");
        }
    }

    /**
     * The position must be within photoIDs. The list is not edited locally; a successful request
     * calls refresh(), which also resets paging to page 1.
     */
    @Override
    public void delete(int position) {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("photo_id", photoIDs.get(position));
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService
                .favorite(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavResultModel>() {
                    @Override
                    public void call(FavResultModel favResultModel) {

                        refresh();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    protected void initEventAndData() {
        // The grid and refresh wiring is set up only for a logged-in user. Otherwise both gestures
        // are disabled, so the layout never calls refresh() or loadMore().
        if(isLogin()){
            mAdapter = new MyFavAdapter(getActivity());
            mAdapter.setClickListener(this);
            mRecyclerview.setAdapter(mAdapter);
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerview.setLayoutManager(mLayoutManager);
            mRecyclerview.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(mContext, 2)));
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
        }else{
            mRefreshLayout.setEnableLoadmore(false);
            mRefreshLayout.setEnableRefresh(false);
        }

    }


    /**
     * After a refresh, currentPage is 1 and this requests page 2. If that fails, currentPage drops
     * back to 1, so the next attempt asks for page 2 again.
     */
    private void loadMore() {
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getMyFavorite(++currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyFavResult>() {
                    @Override
                    public void call(MyFavResult response) {
                        mRefreshLayout.finishLoadmore(true);
                        // A null or empty body is treated as the end of the list. Load-more stays
                        // disabled until a successful refresh() turns it back on.
                        if (response.getBody() != null && !response.getBody().isEmpty()) {
                            for (MyFavResult.BodyBean bodyBean : response.getBody()) {
                                photoIDs.add(bodyBean.getPhoto_id());
                            }
                            mAdapter.addData(response.getBody());
                        } else {
                            ToastUtil.showToast("没有更多了");
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Passing false ends the load-more animation as failed, and the
                        // empty-state panel is reused to show the error text.
                        mRefreshLayout.finishLoadmore(false);
                        currentPage--;
                        mLlState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.mipmap.null_error);
                        mTvTips.setText(error.getError_description());
                    }
                })
        );
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only once: the first time the fragment is visible while attached to an activity
        // and logged in. firstLoad is cleared before the request starts.
        if (isLogin() && isVisibleToUser && getActivity() != null && firstLoad) {
            firstLoad = false;
            refresh();
        }

    }

    /**
     * Reloads page 1. A non-empty result replaces the ids and the adapter data together and
     * re-enables load-more, which an earlier end-of-list may have switched off.
     */
    public void refresh() {
        currentPage = 1;
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getMyFavorite(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyFavResult>() {
                    @Override
                    public void call(MyFavResult result) {
                        if (result.getBody() != null && !result.getBody().isEmpty()) {
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mLlState.setVisibility(View.GONE);
                            // Cleared before refilling, so the ids match exactly the new first
                            // page that is given to the adapter.
                            photoIDs.clear();
                            for (MyFavResult.BodyBean bodyBean : result.getBody()) {
                                photoIDs.add(bodyBean.getPhoto_id());
                            }
                            mAdapter.setFavData(result.getBody());
                            mRefreshLayout.setEnableLoadmore(true);
                        } else {
                            // With an empty first page, the grid is hidden and the empty panel
                            // shows the no-data text.
                            mLlState.setVisibility(View.VISIBLE);
                            mRecyclerview.setVisibility(View.GONE);
                            mTvTips.setText(R.string.data_null);
                        }
                        // Called on both branches so the refresh indicator stops whether or not
                        // data came back.
                        mRefreshLayout.finishRefresh();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishRefresh(false);
                        mLlState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.mipmap.null_error);
                        mTvTips.setText(error.getError_description());
                    }
                })
        );
    }

    /**
     * Returns the photo image of the item at position only while that item's view is laid out. An
     * item scrolled off screen yields null.
     */
    public View getReenterView(int position) {
        View viewByPosition = mLayoutManager.findViewByPosition(position);
        if (viewByPosition == null) {
            return null;
        } else {
            return viewByPosition.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Scrolls only when the item is not fully visible, placing it at the top with offset 0. For
     * example, with items 3 to 11 fully visible, position 20 scrolls and position 5 does nothing.
     */
    public void scrollToPosition(final int position){
        int firstCompletelyVisibleItemPositions;
        int lastCompletelyVisibleItemPositions;
        firstCompletelyVisibleItemPositions = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        lastCompletelyVisibleItemPositions = mLayoutManager.findLastCompletelyVisibleItemPosition();
        if (position < firstCompletelyVisibleItemPositions
                || position > lastCompletelyVisibleItemPositions) {
            // 直接调用，会自动滚到顶部的
            mLayoutManager.scrollToPositionWithOffset(position,0);
        }
    }
}

/*
 * Shows the signed-in user's own published photos in a three-column grid, loaded page by page from
 * the server with pull-to-refresh and load-more. The refresh method fetches page 1 and replaces
 * both the adapter rows and photoIDs, while loadMore fetches the next page and appends to both.
 * This keeps photoIDs in the same order as the grid, so a clicked position can be passed with the
 * id list to the detail screen. A delete event from the event bus removes the photo from both
 * lists and marks the grid for a full redraw on the next resume. When nobody is signed in, the
 * adapter is never created and both refresh and load-more are switched off.
 */
package com.melsanex.facelink.module.user;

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
import com.melsanex.facelink.event.DeleteMyPhotoEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.UserReleasePhotoResponse;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的-我发布的
 */
public class MyPublishFragment extends SimpleFragment implements MyPublishAdapter.OnItemClickListener{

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

    /**
     * Stays null when the user is not signed in, which is why onResume and deletePhoto check it
     * before use.
     */
    MyPublishAdapter mAdapter;
    /**
     * Assigned only in the signed-in branch of initEventAndData; getReenterView and
     * scrollToPosition read it without a check.
     */
    private GridLayoutManager mLayoutManager;
    /**
     * The last page requested; loadMore raises it before the request and lowers it again if the
     * request fails.
     */
    private int currentPage = 1;
    /**
     * Photo ids in the same order as the adapter rows, handed to the detail screen together with
     * the clicked position.
     */
    private ArrayList<Long> photoIDs = new ArrayList<>();

    /**
     * Set by deletePhoto and cleared by onResume, which then redraws the whole grid once.
     */
    private boolean deleteItem;

    @Override
    protected int getLayout() {
        return R.layout.fragment_grid_view;
    }

    @Override
    protected void initEventAndData() {
        // EventBus rejects registering the same subscriber twice, so the check protects against
        // initEventAndData running more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isLogin()) {
            mAdapter = new MyPublishAdapter(getActivity());
            mAdapter.setClickListener(this);
            mRecyclerview.setAdapter(mAdapter);
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerview.setLayoutManager(mLayoutManager);
            mRecyclerview.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(mContext, 2)));
            // Load-more stays off until a refresh returns at least one row and switches it on.
            mRefreshLayout.setEnableLoadmore(false);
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
            // Starts the first page load as soon as the grid is set up.
            refresh();
        } else {
            mRefreshLayout.setEnableLoadmore(false);
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Returns the image view inside the grid cell at this position, or null when that cell is not
     * currently laid out, for example when it has been scrolled away.
     */
    public View getReenterView(int position) {
        View item = mLayoutManager.findViewByPosition(position);
        if (item == null) return null;
        return item.findViewById(R.id.iv_photo);
    }

    /**
     * Scrolls only when the item is not fully visible. For example, with cells 3 to 11 fully
     * shown, position 7 leaves the grid as it is, while position 20 is scrolled so that its row
     * sits at the top with no offset.
     */
    public void scrollToPosition(int position) {
        int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int last = mLayoutManager.findLastCompletelyVisibleItemPosition();
        if (position >= first && position <= last) {
            return;
        }
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The redraw after a delete is put off until the fragment is shown again, and it happens
        // only once per delete.
        if (mAdapter != null && deleteItem) {
            deleteItem = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePhoto(DeleteMyPhotoEvent event) {
        // remove(Object) drops the first Long equal to the id. The loop below then drops one more
        // equal entry if there is one, so at most two copies are removed per event.
        photoIDs.remove(Long.valueOf(event.getPhotoId()));
        for (int i = 0; i < photoIDs.size(); i++) {
            if (photoIDs.get(i).longValue() == event.getPhotoId()) {
                photoIDs.remove(i);
                break;
            }
        }
        // The flag is set even when the adapter is null, but onResume only acts on it once an
        // adapter exists.
        deleteItem = true;
        if (mAdapter != null) {
            mAdapter.deleteItem(event.getPhotoId());
        }
    }

    /**
     * Fetches the page after currentPage and appends it. For example, after a refresh currentPage
     * is 1, so this requests page 2, and a failure puts it back to 1. An empty page shows a toast
     * and turns load-more off.
     */
    private void loadMore(){
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getMyRelease(++currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserReleasePhotoResponse>() {
                    @Override
                    public void call(UserReleasePhotoResponse userReleasePhotoResponse) {
                        mRefreshLayout.finishLoadmore(true);
                        // A null or empty body is treated as the end of the list, not as an error.
                        if (userReleasePhotoResponse.getBody() != null && !userReleasePhotoResponse.getBody().isEmpty()) {
                            for (UserReleasePhotoResponse.BodyBean body : userReleasePhotoResponse.getBody()) {
                                photoIDs.add(Long.valueOf(body.getPhoto_id()));
                            }
                            mAdapter.addData(userReleasePhotoResponse.getBody());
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
                        // On a paging error the empty-state panel is shown with the error text,
                        // but the grid is not hidden.
                        mLlState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.mipmap.null_error);
                        mTvTips.setText(error.getError_description());
                    }
                }));
    }

    /**
     * Resets to page 1 and reloads from a different endpoint than loadMore, keyed by the user id
     * in the application's cached user info. Rows replace the adapter data and switch load-more
     * on. An empty result hides the grid and shows the empty-state panel with the no-data text
     * instead.
     */
    public void refresh() {
        currentPage = 1;
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getUserRelease(1, FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id(),currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserReleasePhotoResponse>() {
                    @Override
                    public void call(UserReleasePhotoResponse userReleasePhotoResponse) {
                        mRefreshLayout.finishRefresh();
                        if (userReleasePhotoResponse.getBody() != null && !userReleasePhotoResponse.getBody().isEmpty()) {
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mLlState.setVisibility(View.GONE);
                            // The ids are cleared only when new rows arrived, so photoIDs and the
                            // adapter are replaced together.
                            photoIDs.clear();
                            for (UserReleasePhotoResponse.BodyBean body : userReleasePhotoResponse.getBody()) {
                                photoIDs.add(Long.valueOf(body.getPhoto_id()));
                            }
                            mAdapter.setData(userReleasePhotoResponse.getBody());
                            mRefreshLayout.setEnableLoadmore(true);
                        } else {
                            mLlState.setVisibility(View.VISIBLE);
                            mRecyclerview.setVisibility(View.GONE);
                            mTvTips.setText(R.string.data_null);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishRefresh();
                        mLlState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.mipmap.null_error);
                        mTvTips.setText(error.getError_description());
                    }
                }));

    }

    @Override
    public void onItemClick(int position) {
        // When the device is offline, a toast is shown instead of opening the detail screen.
        if (NetworkUtils.isConnected()) {
            // Opens the detail screen with the full id list and the clicked index, animating the
            // clicked cell as a shared element named "image".
            getActivity().startActivity(PhotoDetailActivity.buildIntent(mContext, photoIDs, position, 5),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            mRecyclerview.findViewHolderForAdapterPosition(position).itemView, "image").toBundle());
        } else {
            ToastUtil.showToast("网络不可用");
        }
    }
}

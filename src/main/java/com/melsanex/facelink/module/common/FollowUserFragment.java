/*
 * Loads one user's follow list page by page from the user API and shows it in a RecyclerView
 * through FollowUserAdapter, with pull-to-refresh and load-more from SmartRefreshLayout.
 * initEventAndData sets up the list and the refresh listener. The first page is requested once, by
 * whichever of onResume or setUserVisibleHint first sees a logged-in user with an attached
 * activity, guarded by firstLoad. refresh replaces the data and manages the empty and error views.
 * loadMore appends a page and turns paging off when a page comes back empty. Both paths share
 * currentPage, run requests on the io scheduler with results on the main thread, and register them
 * through addSubscribe.
 */
package com.melsanex.facelink.module.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.FollowUserResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FollowUserFragment extends SimpleFragment {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The user whose list is fetched, read from the "id" argument, so getArguments must be
     * non-null.
     */
    private long mUserId;
    /**
     * 1-based page number sent with each request. refresh resets it to 1 and load-more increments
     * it first.
     */
    private int currentPage = 1;
    /**
     * Makes the automatic first request happen once per fragment instance; later refreshes come
     * from the pull gesture.
     */
    private boolean firstLoad = true;
    private FollowUserAdapter mFollowUserAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @Override
    protected int getLayout() {
        return R.layout.fragment_follow_user;
    }

    @Override
    protected void initEventAndData() {
        mUserId = getArguments().getLong("id");
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mFollowUserAdapter = new FollowUserAdapter(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setAdapter(mFollowUserAdapter);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so loadMore asks for the next page. The error
                // path rolls it back: if page 2 fails, it returns to 1 and the next load-more asks
                // for 2 again.
                currentPage++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset first because refresh sends currentPage.
                currentPage = 1;
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whichever callback arrives first sends the request. firstLoad is cleared before that so
        // the other callback does not send a second one.
        if (isLogin() && getActivity() != null && firstLoad) {
            firstLoad = false;
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The id is read again here because this callback can arrive before initEventAndData, and
        // refresh builds its request from mUserId.
        mUserId = getArguments().getLong("id");
        if (isLogin() && isVisibleToUser && getActivity() != null && firstLoad) {
            firstLoad = false;
            refresh();
        }
    }

    private void loadMore() {
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getFollowMeList(mUserId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowUserResponse>() {
                               @Override
                               public void call(FollowUserResponse response) {
                                   // Closes the footer spinner as successful before the body is
                                   // examined.
                                   mRefreshLayout.finishLoadmore(true);
                                   // A null or empty body means the previous page was the last.
                                   // Disabling load-more stops further requests until a refresh
                                   // with data turns it back on.
                                   if (response.getBody() == null || response.getBody().isEmpty()) {
                                       ToastUtil.showToast("没有更多了");
                                       mRefreshLayout.setEnableLoadmore(false);
                                   } else {
                                       mFollowUserAdapter.addData(response.getBody());
                                   }
                               }
                           }, new ErrorCallback() {
                               @Override
                               public void onError(ObjectErrorModel.ErrorModel error) {
                                   // Closes the footer as failed; the page number is undone so the
                                   // same page is requested next time.
                                   mRefreshLayout.finishLoadmore(false);
                                   currentPage--;
                                   ToastUtil.showToast(error.getError_description());
                               }
                           }
                ));
    }

    private void refresh() {
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getFollowMeList(mUserId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowUserResponse>() {
                               @Override
                               public void call(FollowUserResponse response) {
                                   mRefreshLayout.finishRefresh();
                                   // With an empty first page, the list is hidden and the empty
                                   // group shows the data_null text. The adapter keeps its
                                   // previous rows, but they are not visible.
                                   if (response.getBody() == null || response.getBody().isEmpty()) {
                                       mRecyclerview.setVisibility(View.GONE);
                                       mLlEmpty.setVisibility(View.VISIBLE);
                                       mTvTips.setText(R.string.data_null);
                                   } else {
                                       mRecyclerview.setVisibility(View.VISIBLE);
                                       mLlEmpty.setVisibility(View.GONE);
                                       mFollowUserAdapter.setData(response.getBody());
                                       // Turns load-more back on, since an earlier empty page may
                                       // have disabled it.
                                       mRefreshLayout.setEnableLoadmore(true);
                                   }
                               }
                           }, new ErrorCallback() {
                               @Override
                               public void onError(ObjectErrorModel.ErrorModel error) {
                                   mRefreshLayout.finishRefresh();
                                   // On error the empty group shows the error image and the
                                   // server's description.
                                   mLlEmpty.setVisibility(View.VISIBLE);
                                   mIvEmpty.setImageResource(R.mipmap.null_error);
                                   mTvTips.setText(error.getError_description());
                               }
                           }
                ));
    }

}

/*
 * Shows a paged list of the users following one face, fetched by face id. A pull to refresh resets
 * to page 1 and replaces the adapter's data. A pull up asks for the next page and appends it,
 * stepping the page counter back when that request fails. The first load comes from autoRefresh at
 * the end of initEventAndData, and the header shows the follower count passed in the launch
 * intent.
 */
package com.melsanex.facelink.module.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.LikeListResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FollowListActivity extends SimpleActivity {

    /**
     * Read from the intent and sent with every page request; it is 0 if the extra is missing.
     */
    long faceId;
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    private ThumbListAdapter mAdapter;
    /**
     * 1-based number of the last page requested, shared by the refresh and load-more callbacks.
     */
    int currentPage = 1;
    /**
     * The "faceId" and "count" keys must match the ones read in initEventAndData; count only feeds
     * the header text.
     */
    public static Intent buildIntent(Context context, long faceId, int count) {
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.putExtra("faceId", faceId);
        intent.putExtra("count",count);
        return intent;
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_follow_list;
    }

    @Override
    protected void initEventAndData() {
        // The white status bar with dark icons is applied only where dark status bar text is
        // supported; titleBar offsets the title frame by the status bar height.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).statusBarColor("#ffffff").titleBar(mFlTitle).statusBarDarkFont(true).init();
        }
        mTvCount.setText(getIntent().getIntExtra("count",0)+"人盯TA");
        faceId = getIntent().getLongExtra("faceId", 0);
        mAdapter = new ThumbListAdapter(this);
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the call asks for the next page;
                // after page 1 it asks for page 2.
                currentPage++;
                addSubscribe(
                        RetrofitHelper.getInstance().mPhotoDetailApiService
                                .getFollowList(faceId, currentPage)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<LikeListResponse>() {
                                    @Override
                                    public void call(LikeListResponse likeListResponse) {
                                        mRefreshLayout.finishLoadmore(true);
                                        // A null or empty body appends nothing, yet the load still
                                        // finishes as successful and the page number stays
                                        // advanced.
                                        if(likeListResponse.getBody() != null && ! likeListResponse.getBody().isEmpty())
                                            mAdapter.addData(likeListResponse);
                                    }
                                }, new ErrorCallback() {
                                    @Override
                                    public void onError(ObjectErrorModel.ErrorModel error) {
                                        mRefreshLayout.finishLoadmore(false);
                                        // Undoes the advance so the next pull asks for the same
                                        // page again; a failed page 3 sets the counter back to 2,
                                        // and the next pull retries page 3.
                                        currentPage--;


                                    }
                                }));
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, whatever was loaded before.
                currentPage = 1;
                addSubscribe(
                        RetrofitHelper.getInstance().mPhotoDetailApiService
                                .getFollowList(faceId, currentPage)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<LikeListResponse>() {
                                    @Override
                                    public void call(LikeListResponse likeListResponse) {
                                        mRefreshLayout.finishRefresh();
                                        // setData replaces the list only when the first page has
                                        // entries; an empty or null body leaves the earlier items
                                        // on screen.
                                        if(likeListResponse.getBody() != null && ! likeListResponse.getBody().isEmpty())
                                            mAdapter.setData(likeListResponse);

                                    }
                                }, new ErrorCallback() {
                                    @Override
                                    public void onError(ObjectErrorModel.ErrorModel error) {
                                        mRefreshLayout.finishRefresh();
                                        ToastUtil.showToast(error.getError_description());

                                    }
                                }));
            }
        });
        // Starts the first page load through the refresh listener above, so there is no separate
        // initial request.
        mRefreshLayout.autoRefresh();
        // Further pages load only when the user pulls up, not automatically on reaching the end of
        // the list.
        mRefreshLayout.setEnableAutoLoadmore(false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

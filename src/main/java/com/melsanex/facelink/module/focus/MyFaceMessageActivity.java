/*
 * Shows the items returned by getMyReleaseFace in a three-column staggered grid, with
 * pull-to-refresh and a manual pull-up to load more. Requests run on the io scheduler and their
 * results are handled on the main thread, and each subscription is handed to addSubscribe. refresh
 * and loadMore share currentPage: refresh resets it to 1 and replaces the adapter's list, while
 * loadMore requests the next page and appends to it. The empty panel (mLlEmpty with mTvTips) is
 * updated only by refresh, according to whether the adapter holds any items.
 */
package com.melsanex.facelink.module.focus;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.MyReleaseFaceResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFaceMessageActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private MyFaceMessageAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Holds the last page requested. It is 1 after a refresh, raised before each load-more
     * request, and lowered again if that request fails. For example, with pages 1 and 2 loaded, a
     * failed request for page 3 leaves it at 2, so the next pull asks for page 3 again.
     */
    private int currentPage = 1;
    ArrayList<MyReleaseFaceResponse.BodyBean> faceList;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_face_message;
    }

    @Override
    protected void initEventAndData() {
        // Gives a white status bar with dark icons, and titleBar keeps the toolbar from sitting
        // under the status bar.
        ImmersionBar
                .with(this)
                .statusBarColor("#ffffff")
                .titleBar(mToolbar)
                .statusBarDarkFont(true)
                .init();
        // With auto load-more off, the next page is requested only when the user pulls up at the
        // bottom of the list.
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
        // The adapter and layout manager are attached before the first refresh() so the response
        // has a list to fill.
        mAdapter = new MyFaceMessageAdapter(this);
        mRvContent.setAdapter(mAdapter);
        mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered grid from moving items between columns to close
        // gaps.
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvContent.setLayoutManager(mLayoutManager);
        refresh();
    }

    public void loadMore() {
        // The pre-increment makes the request ask for the page after the last one loaded.
        addSubscribe(RetrofitHelper.getInstance().mFocusApiService.getMyReleaseFace(++currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyReleaseFaceResponse>() {
                    @Override
                    public void call(MyReleaseFaceResponse myReleaseFaceResponse) {
                        // finishLoadmore(true) runs first, so the footer stops spinning whether or
                        // not the page brought items.
                        mRefreshLayout.finishLoadmore(true);
                        // A null or empty body marks the end of the data. Load-more then stays off
                        // until a successful refresh turns it back on.
                        if (myReleaseFaceResponse.getBody()==null||myReleaseFaceResponse.getBody().isEmpty()) {
                            mRefreshLayout.setEnableLoadmore(false);
                            ToastUtil.showToast("没有更多了");
                        }else {
                            mAdapter.addData(myReleaseFaceResponse.getBody());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Rolling the page back means a retry asks for the same page again.
                        currentPage--;
                        ToastUtil.showToast(error.getError_description());
                        mRefreshLayout.finishLoadmore(false);
                    }
                }));
    }

    public void refresh() {
        // The page is reset before the request, which always asks for page 1.
        currentPage = 1;
        addSubscribe(RetrofitHelper.getInstance().mFocusApiService.getMyReleaseFace(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyReleaseFaceResponse>() {
                    @Override
                    public void call(MyReleaseFaceResponse myReleaseFaceResponse) {
                        // setData replaces the whole list rather than appending to it.
                        mAdapter.setData(myReleaseFaceResponse.getBody());
                        mRefreshLayout.setEnableLoadmore(true);
                        mRefreshLayout.finishRefresh();
                        // The tips text is reset to the no-data string because a failed refresh
                        // may have replaced it with an error message.
                        mTvTips.setText(R.string.data_null);
                        // INVISIBLE hides the panel but keeps its layout space.
                        mLlEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishRefresh();
                        // The error text appears only when the list is empty; otherwise the items
                        // already shown stay and only the refresh indicator stops.
                        if (mAdapter.getItemCount() == 0) {
                            mTvTips.setText(error.getError_description());
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }
                        // After a failed refresh, load-more stays off until a later refresh
                        // succeeds.
                        mRefreshLayout.setEnableLoadmore(false);

                    }
                }));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

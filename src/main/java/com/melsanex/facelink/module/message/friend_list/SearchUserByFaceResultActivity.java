/*
 * Shows the users matched to one face detected in a photo. The photo and its faces arrive as a
 * serialized PhotoFaceListResponse in the intent, the faces fill a horizontal strip, and the list
 * below holds users returned by searchUserByFaceId. currentFaceId and currentPage are the shared
 * state: startup and face taps reset the page to 1 and call refresh, which replaces the list,
 * while each load-more pull increments the page before loadMore appends results. Tapping a row
 * opens that user's home, and the add button opens the friend-request screen.
 */
package com.melsanex.facelink.module.message.friend_list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.SearchUserResponse;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.message.friend_list.adapter.SearchUserAdapter;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchUserByFaceResultActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.listview)
    ListView mListview;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.rv_face)
    RecyclerView mRvFace;
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.fl_title)
    View mTitleBar;

    private SearchUserAdapter mAdapter;
    private SearchFaceAdapter mSearchFaceAdapter;
    /**
     * Photo URL plus the detected faces; its body elements are read as FaceListBean.
     */
    private PhotoFaceListResponse mFaceData;
    /**
     * Face whose matches are shown; loadMore compares it with a captured copy to ignore responses
     * for a face no longer selected.
     */
    private long currentFaceId;
    /**
     * 1-based page of results most recently requested.
     */
    private int currentPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_user_by_face;
    }

    @Override
    protected void initEventAndData() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).statusBarColor("#ffffff").titleBar(mTitleBar)
                    .statusBarDarkFont(true).init();
        }
        // The extra must be present with a non-empty body, because the first face is read at
        // get(0) below.
        mFaceData = (PhotoFaceListResponse) getIntent().getSerializableExtra("data");
        mSearchFaceAdapter = new SearchFaceAdapter(this, mFaceData.getBody());
        mRvFace.setAdapter(mSearchFaceAdapter);
        mRvFace.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL,
                false));
        mRvFace.addItemDecoration(new SpacesItemDecoration(0, 0, 30, 0));

        mSearchFaceAdapter.setOnItemClickListener(new SearchFaceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Switching faces starts again from page 1, and refresh replaces rather than
                // appends the list.
                currentFaceId = ((PhotoDetailModel.BodyBean.FaceListBean) mFaceData.getBody().get(position)).getFace_id();
                currentPage = 1;
                refresh();
            }
        });

        GlideUtil.loadImage(this, mFaceData.getPicUrl(), mIvPhoto);
        mAdapter = new SearchUserAdapter();
        mListview.setAdapter(mAdapter);
        mAdapter.setListener(new SearchUserAdapter.AddButtonClickListener() {
            @Override
            public void onClick(String userName, long userId, String avatar) {
                startActivity(AddFriendVerifyActivity.buildIntent(SearchUserByFaceResultActivity.this, userName,
                        avatar, 0L, userId));
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItemId returns the row's user id, not the position, so this
                // opens that user's home page.
                UIHelper.GoToOhtersHome(SearchUserByFaceResultActivity.this, mAdapter.getItemId(position));
            }
        });

        currentPage = 1;
        // Load-more fires only when the user pulls, not automatically on reaching the end.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request, e.g. after page 1 the pull asks for page
                // 2; loadMore's error path rolls it back.
                currentPage++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                refresh();
            }
        });
        // Pull-to-refresh is switched off, so refresh runs only from startup and face taps.
        mRefreshLayout.setEnableRefresh(false);
        currentFaceId = ((PhotoDetailModel.BodyBean.FaceListBean) mFaceData.getBody().get(0)).getFace_id();

        refresh();
    }

    /**
     * Requests currentPage for currentFaceId on the IO scheduler and handles the result on the
     * main thread; the subscription goes through addSubscribe.
     */
    private void refresh() {
        addSubscribe(RetrofitHelper.getInstance().mUserApi.searchUserByFaceId(currentFaceId,
                currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchUserResponse>() {
                    @Override
                    public void call(SearchUserResponse searchUserResponse) {
                        // A null or empty body shows the empty-state panel with a tip in place of
                        // the list.
                        if (searchUserResponse.getBody() == null || searchUserResponse.getBody().isEmpty()) {
                            mLlEmpty.setVisibility(View.VISIBLE);
                            mListview.setVisibility(View.GONE);
                            mTvTips.setText("没有该用户的搜索结果");
                        } else {
                            mListview.setVisibility(View.VISIBLE);
                            mLlEmpty.setVisibility(View.GONE);
                            // setData discards the previous rows, replacing rather than extending
                            // the list.
                            mAdapter.setData(searchUserResponse.getBody());
                            mRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    /**
     * Fetches the page already advanced by onLoadmore and appends it; faceId and page are captured
     * so the callbacks can tell whether the selection or page moved on while the request was in
     * flight.
     */
    private void loadMore() {
        final long faceId = currentFaceId;
        final int page = currentPage;
        addSubscribe(RetrofitHelper.getInstance().mUserApi.searchUserByFaceId(currentFaceId,
                currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchUserResponse>() {
                    @Override
                    public void call(SearchUserResponse searchUserResponse) {
                        // The load-more indicator is finished first so it stops even when the
                        // response is then discarded.
                        mRefreshLayout.finishLoadmore(true);
                        // A different face was picked meanwhile; appending would mix its users
                        // into the new list.
                        if (faceId != currentFaceId) {
                            return;
                        }
                        // An empty page marks the end: a toast is shown and load-more is turned
                        // off until a refresh with results enables it again.
                        if (searchUserResponse.getBody() == null || searchUserResponse.getBody().isEmpty()) {
                            ToastUtil.showToast("没有更多了");
                            mRefreshLayout.setEnableLoadmore(false);
                        } else {
                            mAdapter.addData(searchUserResponse.getBody());
                            mRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mRefreshLayout.finishLoadmore(false);
                        // Rolls back the failed increment only if nothing moved on: if page 3
                        // fails while still current, currentPage returns to 2 and the next pull
                        // asks for page 3 again.
                        if (faceId == currentFaceId && page == currentPage) {
                            currentPage = page - 1;
                        }
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }


    /**
     * Bound to the back icon; closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the faces the logged-in user follows in a three-column grid, loaded page by page from the
 * user API with pull-to-refresh and load-more. The first refresh runs once, from whichever of
 * onResume or setUserVisibleHint runs first with an attached activity, and firstLoad guards it.
 * Later pages go through loadMore, with currentPage as the shared page counter. Item taps come
 * back from MyFollowFaceAdapter through original, delete and search, and a confirmed delete
 * unfollows the face and reloads from page one. For a guest no adapter or listener is set up, and
 * both refresh and load-more are switched off.
 */
package com.melsanex.facelink.module.user;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.MyFocusFaceResponse;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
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
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFollowFaceFragment extends SimpleFragment implements MyFollowFaceAdapter.OnItemClickListener {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;


    MyFollowFaceAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Set to false by the first refresh, so later visibility changes and resumes do not reload the
     * list.
     */
    private boolean firstLoad = true;
    /**
     * One-based page of the last load-more request. refresh always asks for page 1 itself, so
     * resetting this to 1 before a refresh keeps the next load-more at page 2.
     */
    private int currentPage = 1;

    /**
     * Photo ids in the same order as the adapter's rows: refresh replaces them and loadMore
     * appends to them.
     */
    private ArrayList<Long> photoIDs = new ArrayList<>();

    @Override
    protected int getLayout() {

        return R.layout.fragment_grid_view;
    }

    @Override
    protected void initEventAndData() {
        // The list, its adapter and the refresh listener are built only for a logged-in user;
        // onResume and setUserVisibleHint also check isLogin, so for a guest neither of them calls
        // refresh.
        if (isLogin()) {
            mAdapter = new MyFollowFaceAdapter(getActivity());
            mAdapter.setClickListener(this);
            mRecyclerview.setAdapter(mAdapter);
            // Three columns with 2dp spacing between cells.
            mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerview.setLayoutManager(mGridLayoutManager);
            mRecyclerview.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(mContext, 2)));
            mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Advanced before the request so that loadMore asks for the next page; for
                    // example, after pages 1 and 2 have loaded this requests page 3.
                    currentPage++;
                    loadMore();
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Reset so that the first load-more after a refresh asks for page 2.
                    currentPage = 1;

                    refresh();
                }
            });
        } else {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadmore(false);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()) {
            if (getActivity() != null) {
                // Whichever of this and setUserVisibleHint first sees an attached activity does
                // the initial load; the other then finds firstLoad false.
                if (firstLoad) {
                    firstLoad = false;
                    refresh();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, so the initial load waits until
        // getActivity is non-null; if it is still null, firstLoad stays true and onResume does the
        // load.
        if (isLogin()) {
            if (isVisibleToUser) {
                if (getActivity() != null) {
                    if (firstLoad) {
                        firstLoad = false;
                        refresh();
                    }
                }

            }
        }


    }

    /**
     * Fetches page currentPage and appends it to the grid, ending the layout's load-more animation
     * with success or failure.
     */
    public void loadMore() {
        addSubscribe(
                RetrofitHelper.getInstance()
                        .mUserApi.getMyFocus(currentPage)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MyFocusFaceResponse>() {
                            @Override
                            public void call(MyFocusFaceResponse response) {
                                mRefreshLayout.finishLoadmore(true);
                                // An empty or missing page means the list has ended, so load-more
                                // is switched off until a refresh that returns rows turns it on
                                // again.
                                if (response.getBody() != null && !response.getBody().isEmpty()) {
                                    for (MyFocusFaceResponse.BodyBean bodyBean : response.getBody()) {
                                        photoIDs.add(bodyBean.getPhoto_id());
                                    }
                                    mAdapter.addData(response.getBody());

                                } else {
                                    ToastUtil.showToast("没有更多照片了~");
                                    mRefreshLayout.setEnableLoadmore(false);
                                }

                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // Reports failure to the layout and steps currentPage back so the
                                // same page is requested again.
                                currentPage--;
                                mRefreshLayout.finishLoadmore(false);
                                ToastUtil.showToast(error.getError_description());
                            }
                        })
        );
    }

    /**
     * Always fetches page 1 and replaces the grid, whatever currentPage holds.
     */
    public void refresh() {

        addSubscribe(
                RetrofitHelper.getInstance()
                        .mUserApi
                        .getMyFocus(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MyFocusFaceResponse>() {
                            @Override
                            public void call(MyFocusFaceResponse response) {
                                mRefreshLayout.finishRefresh();
                                // With rows, the list is shown and the empty state hidden, the ids
                                // and adapter data are replaced, and load-more is turned back on
                                // in case an earlier empty page switched it off.
                                if (response.getBody() != null && !response.getBody().isEmpty()) {
                                    mRecyclerview.setVisibility(View.VISIBLE);
                                    mLlEmpty.setVisibility(View.GONE);
                                    photoIDs.clear();
                                    for (MyFocusFaceResponse.BodyBean bodyBean : response.getBody()) {
                                        photoIDs.add(bodyBean.getPhoto_id());
                                    }
                                    mAdapter.setData(response.getBody());
                                    mRefreshLayout.setEnableLoadmore(true);
                                } else {
                                    // With no rows the empty state replaces the list; the adapter
                                    // keeps its old rows, but they stay hidden.
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mRecyclerview.setVisibility(View.GONE);
                                    mTvTips.setText(R.string.data_null);
                                }

                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // On failure the empty state shows the error image and the
                                // server's description.
                                mRefreshLayout.finishRefresh();
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mIvEmpty.setImageResource(R.mipmap.null_error);
                                mTvTips.setText(error.getError_description());
                            }
                        })

        );

    }

    @Override
    public void original(int position) {
        if (NetworkUtils.isConnected())
            startActivity(PhotoDetailActivity.buildIntent(mContext, mAdapter.getPhotoId(position), 8));
        else
            ToastUtil.showToast("网络不可用");
    }

    @Override
    public void delete(int position) {
        // The row is read before the dialog opens, so the unfollow acts on the face that was
        // tapped even if the list changes while the dialog is up.
        final MyFocusFaceResponse.BodyBean item = mAdapter.getItem(position);
        final NormalAlertDialog dialog = new NormalAlertDialog.Builder(mContext)
                .setTitleVisible(false)
                .setContentText("确定不盯TA了吗？")
                .setContentTextSize(14)
                .setContentTextColor(R.color.textPrimary)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.colorLink)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.colorLink)
                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickLeftButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(NormalAlertDialog dialog, View view) {
                        // Confirming sends the face's obj_id as face_id in a JSON body to the
                        // unfollow endpoint.
                        dialog.dismiss();
                        final HashMap<String, Object> parm = new HashMap<>();
                        parm.put("face_id", item.getObj_id());
                        addSubscribe(
                                RetrofitHelper.getInstance()
                                        .mPhotoDetailApiService
                                        .unfollow(RetrofitHelper.parseJsonBody(parm))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<BaseResponse>() {
                                                       @Override
                                                       public void call(BaseResponse response) {
                                                           // After a successful unfollow the whole list is
                                                           // reloaded from page 1 instead of removing the row
                                                           // locally.
                                                           currentPage = 1;
                                                           refresh();
                                                       }
                                                   },
                                                new ErrorCallback() {
                                                    // A failed unfollow shows the error and leaves the
                                                    // list as it was.
                                                    @Override
                                                    public void onError(ObjectErrorModel.ErrorModel error) {
                                                        ToastUtil.showToast(error.getError_description());

                                                    }
                                                })
                        );
                    }
                })
                .build();
        dialog.show();

    }

    @Override
    public void search(int position) {
        // Opens face search results for the tapped row, passing its obj_id and picture URL.
        MyFocusFaceResponse.BodyBean item = mAdapter.getItem(position);
        startActivity(SearchFaceResultActivity.buildIntent(mContext, item.getObj_id(), item.getPic_url()));

    }
}

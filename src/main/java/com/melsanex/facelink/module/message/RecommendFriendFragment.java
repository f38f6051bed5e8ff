/*
 * Tab page that shows recommended friends as a horizontal, snapping list of cards, with an
 * image-and-text empty panel in place of the list when there is nothing to show or the request
 * fails. It fetches the list once on start, then acts on button presses reported by the adapter
 * through onClick, which receives a button type and the row's data. Some actions call the server
 * and pass the reply back to the adapter by recommend-record id. Others open another screen.
 */
package com.melsanex.facelink.module.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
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
import com.melsanex.facelink.model.response.FollowResponse;
import com.melsanex.facelink.model.response.LikeModel;
import com.melsanex.facelink.model.response.RecommandFriendResponse;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommendFriendFragment extends SimpleFragment implements RecommendFriendsAdapter.ButtonClickListener {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Holds the rows and reports card button presses back to this fragment through onClick.
     */
    private RecommendFriendsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_friend_common;
    }

    @Override
    protected void initEventAndData() {
        // The empty panel is shown until the request below returns rows, so a slow or failed load
        // never shows a blank list.
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerview.setVisibility(View.GONE);
        mTvTips.setText("暂时还没有哦");
        mAdapter = new RecommendFriendsAdapter(mContext);
        // Horizontal with no reverse layout: cards scroll left to right.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setButtonClickListener(this);
        // The snap helper settles scrolling so one card lands centred instead of stopping between
        // cards.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(mRecyclerview);
        // The list call is passed the literal 1 and its reply is handled on the main thread
        // because it updates views.
        addSubscribe(RetrofitHelper.getInstance()
                .mMessageApiService
                .getRecommandFriendList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommandFriendResponse>() {
                    @Override
                    public void call(RecommandFriendResponse recommendFriendsMode) {
                        // A null body and an empty body both fall through to the empty panel with
                        // the empty-face image.
                        if (recommendFriendsMode.getBody()!=null&&
                                !recommendFriendsMode.getBody().isEmpty()) {
                            mLlEmpty.setVisibility(View.GONE);
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mAdapter.setRecommandFriendList(recommendFriendsMode.getBody());
                            // The listener is set again after loading, so the adapter reports to
                            // this fragment even when the list is replaced.
                            mAdapter.setButtonClickListener(RecommendFriendFragment.this);
                        }else {
                            mLlEmpty.setVisibility(View.VISIBLE);
                            mRecyclerview.setVisibility(View.GONE);
                            mTvTips.setText("暂时还没有哦");
                            mIvEmpty.setImageResource(R.mipmap.null_face);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // On failure the panel shows the error image and the server's error
                        // description as its text.
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mIvEmpty.setImageResource(R.mipmap.null_error);
                        mTvTips.setText(error.getError_description());
                    }
                }));

    }

    @Override
    public void onClick(int type, final RecommandFriendResponse.BodyBean object) {
        final HashMap map = new HashMap();
        switch (type) {
            case 0: {
                ArrayList<String> s = new ArrayList<>();
                s.add("忽略");
                NormalSelectionDialog selectionDialog = new NormalSelectionDialog.Builder(mContext)
                        .setlTitleVisible(true)
                        .setTitleHeight(30)
                        .setTitleText("更多")
                        .setTitleTextSize(14)
                        .setTitleTextColor(R.color.edit_text_hint)
                        .setItemHeight(40)
                        .setItemWidth(0.9f)
                        .setItemTextColor(R.color.textPrimary)
                        .setItemTextSize(14)
                        .setCancleButtonText("取消")
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                dialog.dismiss();
                                // The row is dropped from the adapter before the ignore request is
                                // sent, and is not put back whatever the server replies.
                                mAdapter.removeItem(object.getRecommend_record_id());
                                map.put("recommend_record_id", object.getRecommend_record_id());
                                addSubscribe(RetrofitHelper.getInstance()
                                        .mMessageApiService
                                        .ignoreFriend(RetrofitHelper.parseJsonBody(map))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<BaseResponse>() {
                                            @Override
                                            public void call(BaseResponse baseResponse) {

                                            }
                                        }, new ErrorCallback() {
                                            @Override
                                            public void onError(ObjectErrorModel.ErrorModel error) {
                                            }
                                        }));
                            }
                        }).setCanceledOnTouchOutside(true)
                        .build();
                selectionDialog.setDatas(s);
                selectionDialog.show();
                break;
            }
            case 1: {
                // Request code 0 is passed, and onActivityResult below only forwards the result to
                // the superclass.
                startActivityForResult(AddFriendVerifyActivity.buildIntent(
                        mContext, object.getUser_name(),
                        object.getPic_url(),
                        0L, object.getUser_id()), 0);
                break;
            }
            case 2: {
                map.put("face_id",object.getFace_id());
                 addSubscribe(RetrofitHelper.getInstance()
                        .mPhotoDetailApiService
                        .follow(RetrofitHelper.parseJsonBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FollowResponse>() {
                            @Override
                            public void call(FollowResponse followResponse) {
                                // The adapter finds the row by recommend-record id and applies the
                                // status returned by the follow call.
                                mAdapter.likeResult(object.getRecommend_record_id(),followResponse.getBody().getStatus());
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                               ToastUtil.showToast(error.getError_description());
                            }
                        }));
                break;
            }
            case 3: {
                startActivity(SearchFaceResultActivity.buildIntent(mContext,
                        object.getFace_id(),
                        object.getPic_url()));
                break;
            }
            case 4: {
                // The like endpoint takes the face id under the key content_id, together with a
                // source value of 2.
                map.put("content_id",object.getFace_id());
                map.put("source",2);
                addSubscribe(RetrofitHelper.getInstance()
                        .mPhotoDetailApiService
                        .like(RetrofitHelper.parseJsonBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<LikeModel>() {
                            @Override
                            public void call(LikeModel response) {
                                // The type returned by the like call is handed to the adapter for
                                // the same row, matched by recommend-record id.
                                mAdapter.thumbUpResult(object.getRecommend_record_id(),response.getBody().getType());
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
                break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}

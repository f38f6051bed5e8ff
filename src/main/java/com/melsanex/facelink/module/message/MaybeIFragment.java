/*
 * Shows the cards in a horizontally scrolling, snapping RecyclerView, fills it from one network
 * request made when the fragment initialises, and turns card actions into claim requests. Data
 * goes from getMaybeIList into MaybeIAdapter.setMaybeIList, and the adapter calls back into
 * onClick, whose response either removes the card or shows a toast. Both requests run on the IO
 * scheduler and deliver results on the main thread, so the callbacks update views directly. Each
 * subscription is passed to addSubscribe from the base class.
 */
package com.melsanex.facelink.module.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.MaybeIResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MaybeIFragment extends SimpleFragment implements MaybeIAdapter.ButtonClickListener {

    private MaybeIAdapter mAdapter;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;

    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_friend_common;
    }

    /**
     * Only delegates to the superclass, so a change in visibility triggers no reload here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initEventAndData() {
        // The adapter and layout manager must be in place before the request below, because its
        // success callback hands data to mAdapter.
        mAdapter = new MaybeIAdapter(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mAdapter.setButtonClickListener(this);
        mRecyclerview.setAdapter(mAdapter);

        // LinearSnapHelper makes a fling settle with one card aligned instead of stopping between
        // cards.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerview);

        // Requests only page 1, and no later pages are fetched here.
        addSubscribe(
                RetrofitHelper.getInstance().mMessageApiService.getMaybeIList(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MaybeIResponse>() {
                            @Override
                            public void call(MaybeIResponse maybeIResponse) {
                                // A null body and an empty body are handled the same way, with the
                                // empty panel taking the list's place.
                                if (maybeIResponse.getBody() == null || maybeIResponse.getBody().isEmpty
                                        ()) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mRecyclerview.setVisibility(View.GONE);
                                    mTvTips.setText("暂时还没有哦");
                                    mIvEmpty.setImageResource(R.mipmap.null_face);
                                } else {
                                    mLlEmpty.setVisibility(View.GONE);
                                    mRecyclerview.setVisibility(View.VISIBLE);
                                    mAdapter.setMaybeIList(maybeIResponse.getBody());
                                }
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // On failure the empty panel shows the error icon and the server's
                                // error description, and the list's visibility is left as it was.
                                mLlEmpty.setVisibility(View.VISIBLE);

                                mIvEmpty.setImageResource(R.mipmap.null_error);
                                mTvTips.setText(error.getError_description());
                            }
                        })
        );
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(final int type, final long id) {
        // The request body always carries maybe_face_id, and only a not-me tap adds the flag, so a
        // claim is this request without it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("maybe_face_id", id);
        if (type == MaybeIAdapter.CLICK_EVENT_NOT_ME) {
            map.put("flag", 1);// 1：不是我
        }
        addSubscribe(
                RetrofitHelper.getInstance().mMessageApiService.claim(RetrofitHelper
                        .parseJsonBody
                                (map)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // type and id are final so the callback sees the values from this
                                // tap. A not-me result removes the card from the adapter, while a
                                // claim keeps the card and only confirms that the request was
                                // sent.
                                if (type == MaybeIAdapter.CLICK_EVENT_NOT_ME) {
                                    mAdapter.removeItem(id);
                                } else {
                                    ToastUtil.showToast("认领申请成功，等待发布者审核");
                                }
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // A failure of either action is shown as a toast of the server's
                                // error text, and the card stays in place.
                                ToastUtil.showToast(error.getError_description());
                            }
                        })
        );
    }
}

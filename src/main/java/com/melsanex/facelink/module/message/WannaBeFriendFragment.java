/*
 * Shows the users who want to be friends as a horizontally scrolling card list that snaps into
 * place, and sends the user's accept or ignore choice to the server. initEventAndData wires up the
 * adapter with this fragment as its button listener, then fetches the list off the main thread and
 * switches between the list and an empty-state panel based on the result. Taps come back through
 * onClick, which posts the friend id with a status of 1 for accept or 0 for ignore. Once the
 * server answers, the row is removed, and the empty panel appears when no rows remain. Loading
 * also deletes stored system messages of type 3.
 */
package com.melsanex.facelink.module.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.db.SystemMessageModel;
import com.melsanex.facelink.model.greendao.gen.SystemMessageModelDao;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.WannaBeFriendListResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 想认识你
 */

public class WannaBeFriendFragment extends SimpleFragment
        implements WannaBeFriendsAdapter.ButtonClickListener{

    /**
     * The generated ViewBinder fills these fields. mLlEmpty is the empty-state panel that holds
     * mIvEmpty and mTvTips, and it is shown in place of mRecyclerview when there is nothing to
     * list or loading fails.
     */
    @Bind(R.id.recyclerview)
    RecyclerView    mRecyclerview;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_empty)
    LinearLayout    mLlEmpty;
    private WannaBeFriendsAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_friend_common;
    }

    @Override
    protected void initEventAndData() {

        // The adapter starts empty and gets this fragment as its listener before any rows exist,
        // so every row tap is routed to onClick below.
        mAdapter=new WannaBeFriendsAdapter(mContext);
        mAdapter.setButtonClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
        // The layout is horizontal and not reversed. LinearSnapHelper then settles each fling so
        // that one card lands centred.
        linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        LinearSnapHelper linearSnapHelper=new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(mRecyclerview);

        // The request runs on the io scheduler while both callbacks run on the main thread, which
        // they need because they change views.
        addSubscribe(
                RetrofitHelper.getInstance()
                        .mMessageApiService
                        .getWannaBeFriendList(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<WannaBeFriendListResponse>() {
                                       @Override
                                       public void call(WannaBeFriendListResponse wannaBeFriendListResponse) {

                                           // A null body and an empty body are handled the same
                                           // way: the list is hidden and the empty panel shows the
                                           // null_face image with the "nothing here yet" tip. Any
                                           // other body is handed to the adapter, which copies it
                                           // into its own list.
                                           if (wannaBeFriendListResponse.getBody()==null||wannaBeFriendListResponse.getBody().isEmpty()){
                                               mLlEmpty.setVisibility(View.VISIBLE);
                                               mRecyclerview.setVisibility(View.GONE);
                                               mTvTips.setText("暂时还没有哦");
                                               mIvEmpty.setImageResource(R.mipmap.null_face);
                                           }else {
                                               mLlEmpty.setVisibility(View.GONE);
                                               mRecyclerview.setVisibility(View.VISIBLE);
                                               mAdapter.setWannaBeFriendList(wannaBeFriendListResponse.getBody());
                                           }
                                       }
                                   }
                                , new ErrorCallback() {
                                    @Override
                                    public void onError(ObjectErrorModel.ErrorModel error) {
                                        // On failure the panel shows the null_error image, with
                                        // the error description in place of the tip text.
                                        mLlEmpty.setVisibility(View.VISIBLE);
                                        mIvEmpty.setImageResource(R.mipmap.null_error);
                                        mTvTips.setText(error.getError_description());
                                    }
                                })
        );


        // This runs as soon as the request has been started, whether or not it succeeds. It loads
        // all SystemMessageModel rows whose Type equals 3 through greenDAO, and deleteInTx removes
        // them together in one transaction.
        List<SystemMessageModel> cc =FaceLinkApplication.getInstance()
                .getSystemMessageModelDao().queryBuilder()
                .where(SystemMessageModelDao.Properties.Type.eq(3))
                .build().list();

        FaceLinkApplication.getInstance()
                .getSystemMessageModelDao().deleteInTx(cc);
    }

    /**
     * type is one of the adapter's CLICK_EVENT codes and id is the row's friend id. A single map
     * serves as the request body: friend_id is set here and status is added per case.
     */
    @Override
    public void onClick(final int type, final long id) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("friend_id", id);

        switch (type) {
            // Ignore and accept send the same acceptFriend call and differ only in status, 0
            // versus 1.
            case  WannaBeFriendsAdapter.CLICK_EVENT_IGNORE_FRIEND:
                map.put("status", 0);
                addSubscribe(RetrofitHelper.getInstance()
                        .mMessageApiService.acceptFriend(RetrofitHelper.parseJsonBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // In both the ignore and accept cases, the row is removed only
                                // after the server succeeds, so on error it stays and a toast
                                // shows the description. When the last row goes, the same empty
                                // state as an empty first load is shown.
                                mAdapter.removeItem(id);
                                if (mAdapter.getItemCount() == 0) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mRecyclerview.setVisibility(View.GONE);
                                    mTvTips.setText("暂时还没有哦");
                                    mIvEmpty.setImageResource(R.mipmap.null_face);
                                }
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
                break;
            case  WannaBeFriendsAdapter.CLICK_EVENT_ACCEPT_FRIEND:
                map.put("status", 1);
                addSubscribe(RetrofitHelper.getInstance()
                        .mMessageApiService.acceptFriend(RetrofitHelper.parseJsonBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                mAdapter.removeItem(id);
                                if (mAdapter.getItemCount() == 0) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mRecyclerview.setVisibility(View.GONE);
                                    mTvTips.setText("暂时还没有哦");
                                    mIvEmpty.setImageResource(R.mipmap.null_face);
                                }
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
                break;
            // "More" opens a selection dialog titled "更多" with a single option, "忽略" (ignore),
            // plus a cancel button; touching outside the dialog also closes it.
            case WannaBeFriendsAdapter.CLICK_EVENT_MORE:
                final ArrayList<String> s = new ArrayList<>();
                s.add("忽略");
                final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext).setlTitleVisible(true)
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
                                // Because the list holds a single entry, position is not checked,
                                // and any pick ignores the request. The row is removed at once,
                                // before the request is sent, so the removeItem call in the
                                // success callback finds no match and changes nothing. map is the
                                // one built in onClick, so status 0 joins the friend_id already in
                                // it.
                                dialog.dismiss();
                                mAdapter.removeItem(id);
                                map.put("status", 0);
                                addSubscribe(RetrofitHelper.getInstance()
                                        .mMessageApiService.acceptFriend(RetrofitHelper.parseJsonBody(map))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<BaseResponse>() {
                                            @Override
                                            public void call(BaseResponse baseResponse) {
                                                mAdapter.removeItem(id);
                                                if (mAdapter.getItemCount() == 0) {
                                                    mLlEmpty.setVisibility(View.VISIBLE);
                                                    mRecyclerview.setVisibility(View.GONE);
                                                    mTvTips.setText("暂时还没有哦");
                                                    mIvEmpty.setImageResource(R.mipmap.null_face);
                                                }
                                            }
                                        }, new ErrorCallback() {
                                            @Override
                                            public void onError(ObjectErrorModel.ErrorModel error) {
                                                ToastUtil.showToast(error.getError_description());
                                            }
                                        }));
                            }
                        }).setCanceledOnTouchOutside(true)
                        .build();
                dialog.setDatas(s);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}

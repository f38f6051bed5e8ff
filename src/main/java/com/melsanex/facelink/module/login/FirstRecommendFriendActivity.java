/*
 * Shows the recommendation screen after login and lets the user follow, unfollow or claim faces
 * before going on to the main screen. initEventAndData styles the status bar and then makes one
 * request for recommendations. On success, each non-empty list (people who may know you, system
 * picks) is put in its own hive-layout list with every entry marked as followed. If the request
 * fails, or the user taps complete or presses back, the screen opens MainActivity and finishes.
 * Item callbacks from the adapters land in onClick, which sends follow or unfollow requests, and
 * onClaim, which claims a face while a loading dialog is shown.
 */
package com.melsanex.facelink.module.login;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.MainActivity;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.FirstRecommendResponse;
import com.melsanex.facelink.model.response.FollowResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FirstRecommendFriendActivity extends SimpleActivity implements FirstRecommendMaybeYouKnowAdapter.OnItemClickListener, FirstRecommendMaybeYouAdapter.OnClaimListener {

    @Bind(R.id.rl_title)
    FrameLayout mRlTitle;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;
    @Bind(R.id.rv_with_you)
    RecyclerView mRvWithYou;
    @Bind(R.id.ll_with_you)
    LinearLayout mLlWithYou;
    @Bind(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @Bind(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    private LinearLayoutManager mLayoutManager;
    private FirstRecommendMaybeYouAdapter maybeYouAdapter;
    /**
     * Adapter for the "may know you" section; it is built with true, while the system-pick adapter
     * below is built with false.
     */
    private FirstRecommendMaybeYouKnowAdapter withYouAdapter;
    private FirstRecommendMaybeYouKnowAdapter systemRecommendAdapter;
    private FirstRecommendMaybeYouAdapter mIsYouAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_recommend_friend;
    }

    /**
     * The status bar is styled only on devices that support a dark status-bar font, so other
     * devices keep the default bar.
     */
    @Override
    protected void initEventAndData() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.page_background)
                    .titleBar(mRlTitle)
                    .statusBarDarkFont(true)
                    .init();
        }
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The request runs on an io thread and its result is handled on the main thread, because
        // the handlers change view visibility and set adapters.
        addSubscribe(RetrofitHelper.getInstance().mLoginApiService
                .getRecommendFriend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstRecommendResponse>() {
                    @Override
                    public void call(FirstRecommendResponse response) {
                        // Each section is filled only when its list is non-null and non-empty, so
                        // with an empty list that section keeps its layout visibility and gets no
                        // adapter.
                        if (response.getBody().getWithme_list()!=null&&!response.getBody().getWithme_list().isEmpty()){
                            //你和TA可能认识
                            showWithYou(response.getBody().getWithme_list());
                        }
                        if (response.getBody().getSystem_list()!=null&&!response.getBody().getSystem_list().isEmpty()){
                            //系统推荐
                            showRecommend(response.getBody().getSystem_list());
                        }
                    }
                }, new ErrorCallback() {
                    // A failed load does not stay on this screen; it goes straight to MainActivity
                    // and finishes this activity.
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        //获取数据失败，直接跳转换到首页
                        startActivity(new Intent(FirstRecommendFriendActivity.this, MainActivity.class));
                        finish();
                    }
                }));

    }

    /**
     * Shows the section and sets isFollow to 1 on every entry before the adapter is built, so
     * every suggestion starts out followed.
     */
    public void showWithYou(ArrayList<FirstRecommendResponse.Model> withme_list) {
        mLlWithYou.setVisibility(View.VISIBLE);
        for (FirstRecommendResponse.Model model : withme_list) {
            model.setIsFollow(1);
        }
        withYouAdapter = new FirstRecommendMaybeYouKnowAdapter(this, withme_list, true);
        mRvWithYou.setAdapter(withYouAdapter);
        mRvWithYou.setLayoutManager(new HiveLayoutManager());
        withYouAdapter.setOnItemClickListener(this);
    }

    /**
     * Same steps as showWithYou, for the system list, with the adapter built with false.
     */
    public void showRecommend(ArrayList<FirstRecommendResponse.Model> system_list) {
        mLlRecommend.setVisibility(View.VISIBLE);
        for (FirstRecommendResponse.Model model : system_list) {
            model.setIsFollow(1);
        }
        systemRecommendAdapter = new FirstRecommendMaybeYouKnowAdapter(this, system_list, false);
        mRvRecommend.setAdapter(systemRecommendAdapter);
        mRvRecommend.setLayoutManager(new HiveLayoutManager());
        systemRecommendAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Back does not return to the previous screen; it opens MainActivity and finishes this one,
     * like the complete button.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * flag 1 sends a follow request for the face and any other value sends an unfollow. Both
     * results are observed on an io thread and both the success and error handlers are empty, so
     * the user sees no feedback and a failure leaves the local follow state unchanged.
     */
    @Override
    public void onClick(final long faceId, int flag) {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("face_id", faceId);
        if (flag == 1) {
            addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService
                    .follow(RetrofitHelper.parseJsonBody(parm))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<FollowResponse>() {
                        @Override
                        public void call(FollowResponse response) {
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onError(ObjectErrorModel.ErrorModel error) {

                        }
                    }));
        } else {
            addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService
                    .unfollow(RetrofitHelper.parseJsonBody(parm))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse response) {
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onError(ObjectErrorModel.ErrorModel error) {

                        }
                    }));
        }
    }

    /**
     * Sends the face id under the key maybe_face_id and handles the result on the main thread. The
     * loading dialog is closed on both success and error, the error path shows the server's error
     * description, and claimSuccess runs only when maybeYouAdapter is not null.
     */
    @Override
    public void onClaim(final long faceId) {
        showLoading("认领中");
        HashMap<String,Object> parm=new HashMap<>();
        parm.put("maybe_face_id",faceId);
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.claim(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                               @Override
                               public void call(BaseResponse baseResponse) {
                                   cancelLoading();
                                   ToastUtil.showToast("认领成功");
                                   if (maybeYouAdapter != null) {
                                       maybeYouAdapter.claimSuccess(faceId);
                                   }
                               }
                           },
                    new ErrorCallback() {
                        @Override
                        public void onError(ObjectErrorModel.ErrorModel error) {
                            cancelLoading();
                            ToastUtil.showToast(error.getError_description());
                        }
                    }));
    }
}

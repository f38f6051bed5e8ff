/*
 * Lets the user pick who a photo is released to, then posts the release and, when the intent
 * carries face-binding JSON, a second binding request. The publish parameters arrive as the parm
 * map extra, and a release tap adds is_public, type and optionally userids to that same map before
 * sending. The adapter supplies both the chosen range and the chosen friends, and it is filled
 * from the friend list loaded at start. A successful release finishes the activity with RESULT_OK.
 */
package com.melsanex.facelink.module.publish;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.FriendListResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReleaseRangeActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    /**
     * This map must be present in the intent. It is changed in place on every release tap, so keys
     * from an earlier tap stay until they are overwritten.
     */
    private HashMap<String, Object> parm;

    @Override
    protected int getLayout() {
        return R.layout.activity_release_range;
    }

    ReleaseRangeAdapter mAdapter;

    @Override
    protected void initEventAndData() {
        ImmersionBar.with(this).statusBarColor("#ffffff")
                .titleBar(mFlTitle)
                .statusBarDarkFont(true)
                .init();
        parm = (HashMap<String, Object>) getIntent().getSerializableExtra("parm");
        // hasFace defaults to false when absent. A false value shows the toast and is also handed
        // to the adapter.
        boolean hasFace=getIntent().getBooleanExtra("hasFace",false);
        if (!hasFace) {
            ToastUtil.showToast("没有FACE的照片只能发送给个人");
        }

        mAdapter = new ReleaseRangeAdapter(this, hasFace);
        mRecyclerview.setAdapter(mAdapter);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The friend list fills the adapter once at start. A null body leaves the adapter empty,
        // and errors only show the server's description.
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.getFriendsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FriendListResponse>() {
                    @Override
                    public void call(FriendListResponse friendListResponse) {
                        if (friendListResponse.getBody() != null) {
                            mAdapter.setData(friendListResponse.getBody());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @OnClick({R.id.iv_back, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_release:
                String selectFriends = mAdapter.getSelectFriend();
                int releaseType = mAdapter.getReleaseType();
                // Releasing needs a range (a releaseType other than -1) or at least one chosen
                // friend.
                if (releaseType == -1 && TextUtils.isEmpty(selectFriends)) {
                    ToastUtil.showToast("请选择发布范围！");
                    return;
                }
                int isPublic = 0;
                int type = 0;
                // Maps the range to request fields: 0 gives is_public 1 and type 0; 1 gives 0 and
                // 0; 2 gives 1 and 1; -1, reached only with friends chosen, gives 0 and 2. Any
                // other value leaves both fields at 0.
                switch (releaseType) {
                    case 0:
                        isPublic = 1;
                        break;
                    case 1:
                        type = 0;
                        break;
                    case 2:
                        isPublic = 1;
                        type = 1;
                        break;
                    case -1:
                        type = 2;
                        break;
                }


                parm.put("is_public", isPublic);
                parm.put("type", type);
                // userids is sent only when friends were chosen, as whatever string the adapter
                // builds.
                if (!TextUtils.isEmpty(selectFriends)) {
                    parm.put("userids", selectFriends);
                }
                // The loading dialog stays up through both requests and is dismissed in whichever
                // callback ends the flow.
                showLoading("发布中",false);
                addSubscribe(RetrofitHelper.getInstance().mReleaseApiService.releasePhoto(RetrofitHelper.parseJsonBody(parm))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // A non-empty bindData extra chains the face binding. Otherwise
                                // the release alone completes the screen.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra("bindData"))) {
                                    bindFace();
                                } else {
                                    cancelLoading();
                                    setResult(RESULT_OK);
                                    ToastUtil.showToast("发布成功");
                                    finish();
                                }

                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                cancelLoading();
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
                break;
        }
    }

    /**
     * Posts the bindData extra unchanged as a JSON body. Both outcomes finish with RESULT_OK; an
     * error only adds the server's description as a toast.
     */
    private void bindFace() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getIntent().getStringExtra("bindData"));
        addSubscribe(RetrofitHelper.getInstance().mReleaseApiService.bindFace(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        cancelLoading();
                        setResult(RESULT_OK);
                        ToastUtil.showToast("发布成功");
                        finish();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        cancelLoading();
                        ToastUtil.showToast(error.getError_description());
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }
}

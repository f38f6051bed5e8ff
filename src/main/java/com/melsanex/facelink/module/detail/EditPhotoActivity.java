/*
 * Edits an existing photo's details: it shows the picture with its face regions and lets the user
 * rewrite the description, keep or drop the stored location, and bind each face to a user. Text
 * edits and face bindings come back through onActivityResult, which updates the views and bindMap.
 * The confirm click reads the description, the useLocation flag and bindMap and sends an edit
 * request. Only after that request succeeds is a second request sent with the face bindings, and
 * either path ends the screen with RESULT_OK.
 */
package com.melsanex.facelink.module.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.BindUserZipModel;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.module.publish.BindActivity;
import com.melsanex.facelink.module.publish.EditTextActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.EditFaceLayout;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * function:照片视图编辑
 */
public class EditPhotoActivity extends SimpleActivity implements EditFaceLayout.OnBindClickListener {


    /**
     * Request codes for the two child screens; onActivityResult switches on them to tell an edited
     * description from a face binding.
     */
    private static final int REQUEST_EDIT_CONTENT = 100;
    private static final int REQUEST_BIND = 200;
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.face_container)
    EditFaceLayout mFaceContainer;
    @Bind(R.id.tv_description)
    TextView mTvDescription;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.iv_confirm)
    ImageView mIvConfirm;
    @Bind(R.id.tv_type)
    TextView mTvType;
    /**
     * Read from the launch intent in initEventAndData and used by every later handler, so the
     * screen depends on that extra being present.
     */
    PhotoDetailModel photoInfo;
    /**
     * Starts true, so the photo's location is kept unless the user picks the second option in the
     * location dialog.
     */
    private boolean useLocation = true;
    /**
     * Maps a face id to its chosen binding; a null value records that the user removed the
     * binding, and such entries are skipped when the bind JSON is built.
     */
    private HashMap<Long, BindUserZipModel> bindMap = new HashMap<>();

    /**
     * The "photoInfo" key must match the one read back in initEventAndData.
     */
    public static Intent buildIntent(Context context, PhotoDetailModel photoInfo) {
        Intent intent = new Intent(context, EditPhotoActivity.class);
        intent.putExtra("photoInfo", photoInfo);
        return intent;

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Android rejects window features requested after content has been added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_detail);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_photo;
    }

    @Override
    protected void initEventAndData() {
        photoInfo = (PhotoDetailModel) getIntent().getSerializableExtra("photoInfo");
        // Registers this activity so taps on a face arrive at onClick(long).
        mFaceContainer.setOnBindClickListener(this);
        mFaceContainer.setPhotoSizeInfo(photoInfo.getBody().getPic_width(), photoInfo.getBody().getPic_height());
        // When the face list is null, no faces are added and no face can be tapped.
        if (photoInfo.getBody().getFace_list() != null) {
            mFaceContainer.addFace(photoInfo.getBody().getFace_list());

        }
        // Builds the visibility label. An is_public of 1 gives the public text, extended with the
        // interaction-required note when type is also 1; any other value gives the friends-only
        // text plus a friends icon on the left. Example: is_public 1 with type 0 shows only the
        // public text.
        StringBuilder type = new StringBuilder();
        if (photoInfo.getBody().getIs_public() == 1) {
            type.append("公开");
            if (photoInfo.getBody().getType() == 1) {
                type.append("且需互动查看");
            }
        } else {
            type.append("仅好友可见");
            Drawable drawable = getResources().getDrawable(R.mipmap.haoyou);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvType.setCompoundDrawables(drawable, null, null, null);
        }
        mTvType.setText(type);
        // With no location the view is disabled, so it gets no clicks and the location dialog
        // never opens with an empty entry.
        if (TextUtils.isEmpty(photoInfo.getBody().getLocation())) {
            mTvLocation.setEnabled(false);
            mTvLocation.setText("暂未获取到地理信息");
        } else {
            mTvLocation.setText(photoInfo.getBody().getLocation());
        }
        mTvDescription.setText(photoInfo.getBody().getContent());
        GlideUtil.loadImage(this, photoInfo.getBody().getPic_url(), mIvPhoto);
    }


    @OnClick({R.id.iv_back, R.id.tv_location, R.id.tv_description, R.id.tv_type, R.id.iv_confirm})
    public void onViewClicked(View view) {
        // One handler serves the five clickable views bound in the view binder, told apart by id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_location:
                // Two fixed choices: position 0 is the photo's stored location and position 1
                // turns location off. The choice is shown in mTvLocation and recorded in
                // useLocation for the confirm step.
                ArrayList<String> items = new ArrayList<>();
                items.add(photoInfo.getBody().getLocation());
                items.add("不使用地址信息");
                new NormalSelectionDialog.Builder(this)
                        .setlTitleVisible(true)
                        .setTitleText("设置地址")
                        .setTitleHeight(30)
                        .setTitleTextColor(R.color.edit_text_hint)
                        .setItemHeight(40)
                        .setItemWidth(0.9f)
                        .setItemTextColor(R.color.textPrimary)
                        .setItemTextSize(14)
                        .setCancleButtonText("取消")
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        useLocation = true;
                                        mTvLocation.setText(photoInfo.getBody().getLocation());
                                        break;
                                    case 1:
                                        useLocation = false;
                                        mTvLocation.setText("不使用地址信息");
                                        break;
                                }

                                dialog.dismiss();
                            }
                        }).setCanceledOnTouchOutside(true)
                        .build().setDatas(items).show();
                break;
            case R.id.tv_description:
                // The current text is passed over as a string; the edited text returns as the
                // "content" extra under REQUEST_EDIT_CONTENT.
                startActivityForResult(EditTextActivity.buildIntent(this, mTvDescription.getText() + ""), REQUEST_EDIT_CONTENT);
                break;
            case R.id.tv_type:
                // Visibility can't be changed after creation, so this only shows a notice.
                ToastUtil.showToast("创建后不可再修改查看权限");
                break;
            case R.id.iv_confirm:
                //设置参数 修改照片
                HashMap<String, Object> parm = new HashMap<>();
                // Location is sent as an empty string, not left out, when the user chose not to
                // use it.
                parm.put("photo_id", photoInfo.getBody().getPhoto_id());
                parm.put("content", mTvDescription.getText() + "");
                if (useLocation) {
                    parm.put("location", photoInfo.getBody().getLocation());
                } else {
                    parm.put("location", "");
                }
                //绑定人脸关系的json串
                final StringBuilder bindFaceJson = new StringBuilder();
                // The JSON array is assembled by hand: each non-null binding is serialized with
                // Gson and followed by a comma, then the last comma is removed. Example: two
                // bindings give "[{...},{...}]", while no bindings, or only removed ones, give
                // "[]".
                bindFaceJson.append("[");
                for (Map.Entry<Long, BindUserZipModel> entry : bindMap.entrySet()) {
                    String temp;
                    BindUserZipModel model = entry.getValue();
                    if (model != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        // Anonymity is sent as 1 or 0, and bind_name is left out for anonymous
                        // bindings.
                        map.put("anonymity", model.isAnonymity() ? 1 : 0);
                        if (!model.isAnonymity())
                            map.put("bind_name", model.getUserName());
                        map.put("user_id", model.getUserId());
                        map.put("face_id", model.getFaceId());
                        temp = new Gson().toJson(map);
                        bindFaceJson.append(temp + ",");
                    }
                }
                // The last comma is always the trailing separator just appended, since it follows
                // the final object; with nothing appended there is no comma to remove.
                if (bindFaceJson.lastIndexOf(",") != -1) {
                    bindFaceJson.deleteCharAt(bindFaceJson.lastIndexOf(","));
                }
                bindFaceJson.append("]");
                // The loading dialog stays up across both requests; each final branch below and in
                // bindFace closes it.
                showLoading("修改中", false);
                addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.editPhoto(RetrofitHelper.parseJsonBody(parm))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // A length of 2 means the array is "[]", so there are no bindings
                                // to send and the screen finishes at once.
                                if (bindFaceJson.length() > 2) {
                                    bindFace(bindFaceJson.toString());
                                } else {
                                    cancelLoading();
                                    setResult(RESULT_OK);
                                    ToastUtil.showToast("修改成功");
                                    finish();
                                }
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // On failure the screen stays open with its edits, so the user can
                                // confirm again.
                                cancelLoading();
                                ToastUtil.showToast(error.getError_description());
                            }

                        })
                );
                break;

        }
    }

    /**
     * Sends the face-binding array built on confirm as a raw JSON body. The photo edit has already
     * succeeded when this runs, so both branches finish with RESULT_OK; the error branch shows the
     * server's message first.
     */
    private void bindFace(String bindFaceJson) {
        RequestBody faceInfo = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                bindFaceJson
        );
        addSubscribe(RetrofitHelper.getInstance().mReleaseApiService
                .bindFace(faceInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        cancelLoading();
                        setResult(RESULT_OK);
                        ToastUtil.showToast("修改成功");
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
                })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT_CONTENT:
                    mTvDescription.setText(data.getStringExtra("content"));
                    break;
                case REQUEST_BIND:
                    long faceId = data.getLongExtra("faceId", 0);
                    // A missing bindUser extra means the user removed the binding: a null is
                    // stored so the face is skipped in the bind JSON, and its label is cleared.
                    // The face id falls back to 0 if its extra is absent.
                    if (data.getSerializableExtra("bindUser") == null) {
                        //绑定对象为空 表示取消绑定
                        bindMap.put(faceId, null);
                        mFaceContainer.bindFace(faceId, "");
                    } else {
                        //绑定对象不为空 表示用户绑定
                        BindUserZipModel bindModel = (BindUserZipModel) data.getSerializableExtra("bindUser");
                        // An anonymous binding gets a fixed anonymous-user label instead of the
                        // user name.
                        if (bindModel.isAnonymity()) {
                            mFaceContainer.bindFace(faceId, "匿名用户");
                        } else {
                            mFaceContainer.bindFace(faceId, bindModel.getUserName());
                        }
                        // Putting under the same face id replaces any earlier binding, so each
                        // face keeps at most one.
                        bindMap.put(faceId, bindModel);
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(long faceId) {
        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : photoInfo.getBody().getFace_list()) {
            if (bodyBean.getFace_id() == faceId) {
                BindUserZipModel temp = null;
                if (bindMap.get(faceId) != null) {
                    temp = bindMap.get(faceId);
                }
                startActivityForResult(BindActivity.buildIntent(this, faceId, bodyBean.getSource_pic(), temp), REQUEST_BIND);
                break;
            }
        }

    }
}

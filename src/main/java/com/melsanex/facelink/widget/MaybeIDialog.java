package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.MaybeClaimResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "这是你吗？": shows a face the server thinks may be the user's. "是我" claims it and "不是我"
 * rejects it, both through POST /rest/photo/claim {maybe_face_id[, flag:1 for not me]}; on
 * success the dialog closes and tells the listener.
 */
@SuppressLint("ValidFragment")
public class MaybeIDialog extends UnrestorableDialogFragment {

    private final MaybeClaimResponse.BodyBean mData;
    private final OnClickListener mListener;
    private Subscription mSubscription;

    @SuppressLint("ValidFragment")
    public MaybeIDialog(MaybeClaimResponse.BodyBean data, OnClickListener listener) {
        mData = data;
        mListener = listener;
    }

    public MaybeIDialog() {
        this(null, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context, R.style.face_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtils.dip2px(context, 16);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(context.getResources().getColor(R.color.white));
        card.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("这是你吗？");
        title.setTextSize(16);
        title.setTextColor(context.getResources().getColor(R.color.textPrimary));
        card.addView(title);

        ImageView face = new ImageView(context);
        face.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int faceSize = DisplayUtils.dip2px(context, 120);
        LinearLayout.LayoutParams faceParams = new LinearLayout.LayoutParams(faceSize, faceSize);
        faceParams.topMargin = padding;
        faceParams.bottomMargin = padding;
        card.addView(face, faceParams);
        GlideUtil.loadImage(context, mData.getSource_pic(), face);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(context, "不是我", false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, "是我", true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        card.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(card);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private TextView button(Context context, String text, final boolean isMe) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dip2px(context, 10);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(context.getResources().getColor(isMe ? R.color.colorAccent : R.color.gray));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claim(isMe);
            }
        });
        return button;
    }

    private void claim(final boolean isMe) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("maybe_face_id", mData.getMaybe_face_id());
        if (!isMe) {
            map.put("flag", 1);
        }
        mSubscription = RetrofitHelper.getInstance().mPhotoDetailApiService.claimMaybeI(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        if (isMe) {
                            ToastUtil.showToast("认领成功");
                            mListener.confirm();
                        } else {
                            mListener.notMe();
                        }
                        dismiss();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public interface OnClickListener {
        void confirm();

        void notMe();
    }
}

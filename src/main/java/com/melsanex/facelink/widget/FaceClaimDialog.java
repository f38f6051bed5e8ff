/*
 * Dialog showing who claimed a face the user published. On creation it requests the claim record
 * for faceId off the main thread, then fills the tips text, face photo and claimant avatar on the
 * main thread; if the request fails it shows a toast and dismisses. Until the record arrives, taps
 * are ignored. Afterwards the avatar opens the claimant's home and the photo opens the photo
 * detail when the network is up. Dismissal cancels the request, releases the bound views, notifies
 * the listener and removes the fragment.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.ClaimRecordResponse;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.NetworkUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@SuppressLint("ValidFragment")
public class FaceClaimDialog extends UnrestorableDialogFragment {

    /**
     * Called from onDismiss without a null check, so it must be non-null; the no-argument
     * constructor passes null and a faceId of 0.
     */
    private final OnDismissListener mListener;
    private long faceId;
    /**
     * Null until the request succeeds; onViewClicked ignores taps while it is null.
     */
    private ClaimRecordResponse data;

    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.iv_photo_face)
    RoundedImageView mIvPhotoFace;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    private Dialog dialog;
    CompositeSubscription mCompositeSubscription;

    @SuppressLint("ValidFragment")
    public FaceClaimDialog(long faceId, OnDismissListener listener) {
        this.faceId = faceId;
        mListener = listener;
    }

    public FaceClaimDialog() {
        this(0, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.face_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.dialog_face_claim, null);
        dialog.setContentView(contentView);
        // Binding right after the content view is set means mTvTips and the image fields exist
        // before the network callback can write to them.
        ButterKnife.bind(this, contentView);
        dialog.setCanceledOnTouchOutside(true);

        // Holds the claim request so onDismiss can cancel it; a late result would otherwise write
        // to views already unbound.
        mCompositeSubscription = new CompositeSubscription();
        mCompositeSubscription.add(RetrofitHelper.getInstance().mPhotoDetailApiService.getClaimInfo(faceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClaimRecordResponse>() {
                    @Override
                    public void call(ClaimRecordResponse claimRecordResponse) {
                        data = claimRecordResponse;
                        mTvTips.setText(claimRecordResponse.getBody().getUser_name() + "认领了你发布的FACE");
                        GlideUtil.loadImage(getActivity(), claimRecordResponse.getBody().getPic_url(), mIvPhotoFace);
                        GlideUtil.loadImage(getActivity(), claimRecordResponse.getBody().getUser_icon(), mIvAvatar);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast("获取认领记录失败");
                        // On failure the dialog closes, which runs onDismiss and therefore the
                        // listener as well.
                        dismiss();
                    }
                }));
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        // Clears the bound view fields, which is why the request has to be cancelled on the line
        // above first.
        ButterKnife.unbind(this);
        super.onDismiss(dialog);
        mListener.onDismiss();
        // Removes this fragment so the manager does not keep the closed dialog. When the activity
        // is destroyed with the dialog open, the fragment has already left its manager.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.iv_avatar, R.id.iv_photo_face})
    public void onViewClicked(View view) {
        if (data != null)
            switch (view.getId()) {
                case R.id.iv_avatar:
                    UIHelper.GoToOhtersHome(getActivity(), data.getBody().getUser_id());
                    break;
                case R.id.iv_photo_face:
                    // The detail screen is opened only when a network connection exists; otherwise
                    // the user only gets a toast.
                    if (NetworkUtils.isConnected())
                        startActivity(PhotoDetailActivity.buildIntent(getActivity(), data.getBody().getPhoto_id(), 999));
                    else ToastUtil.showToast("网络不可用");
                    break;
            }
    }


    public interface OnDismissListener {
        void onDismiss();
    }
}

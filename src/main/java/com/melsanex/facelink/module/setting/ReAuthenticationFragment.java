/*
 * Shows the photo used for face recognition as a square sized from the screen width, with a
 * bulleted explanation under it, and lets the user go back or start a new capture. The layout is
 * sized and filled in initEventAndData, after the views are bound. The re-authenticate click
 * measures the image's screen position and passes it to the hosting ReAuthenticationActivity,
 * which opens the camera. The fragment therefore only works inside that activity.
 */
package com.melsanex.facelink.module.setting;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.SpanUtils;

public class ReAuthenticationFragment extends SimpleFragment {

    @Bind(R.id.iv_face)
    ImageView mIvFace;
    @Bind(R.id.tv_tips)
    TextView mTvTips;

    @Override
    protected int getLayout() {
        return R.layout.fragment_re_authentication;
    }

    @Override
    protected void initEventAndData() {
        //set face size
        int size = (int) (DisplayUtils.getScreenWidth() * 0.7F);
        // The side is 70% of the screen width, for example 1080 px gives 756 px. The existing
        // params object is changed in place, so no setLayoutParams call follows.
        ViewGroup.LayoutParams layoutParams = mIvFace.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        mIvFace.invalidate();
        //set tips text
        SpannableStringBuilder builder = new SpanUtils()
                .appendImage(R.drawable.orange_point, 2)
                .append("认证FACE为您注册时的自拍，系统对您的人脸信息识别及相关的信息推荐来源于这张照片")
                .create();
        // The span puts the orange point drawable before the sentence as an inline bullet.
        mTvTips.setText(builder);
        //load face image

        GlideUtil.loadImage(getActivity(),
                FaceLinkApplication.getInstance().getUserInfoModel()
                    .getBody().getFirst_icon(),
                mIvFace);
    }

    @OnClick({R.id.iv_back, R.id.tv_re_authentication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_re_authentication:
                // getLocationOnScreen fills x into index 0 and y into index 1. Only y, the image's
                // top edge, is passed on, along with half the width as a radius; a 756 px image
                // gives 378.
                int[] location = new int[2];
                // The cast throws ClassCastException if the fragment is hosted by any other
                // activity.
                mIvFace.getLocationOnScreen(location);
                ((ReAuthenticationActivity)getActivity()).openCamera(
                        location[1],
                        mIvFace.getWidth() / 2);
                break;
        }
    }
}

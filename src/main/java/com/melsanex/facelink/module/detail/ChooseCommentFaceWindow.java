/*
 * A wrap-content popup that shows the photo's faces, except the currently selected one, as small
 * rounded thumbnails stacked in a LinearLayout. The constructors inflate the layout and bind
 * mLlParent. init then adds one image per face and sizes the window from that count. Tapping an
 * image reports its face to the listener set through setFaceClickListener and dismisses the popup.
 */
package com.melsanex.facelink.module.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ChooseCommentFaceWindow extends PopupWindow {
    Context mContext;
    private PhotoDetailModel.BodyBean.FaceListBean face;
    private PhotoDetailModel.BodyBean.FaceListBean selectFace;
    OnFaceClickListener mFaceClickListener;

    @Bind(R.id.parent)
    LinearLayout mLlParent;

    /**
     * Only this constructor stores mContext, which init needs for every image and dimension, so
     * the window must be created through it.
     */
    public ChooseCommentFaceWindow(Context context) {
        this(context, null);
        mContext = context;
    }

    public ChooseCommentFaceWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseCommentFaceWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.window_choose_comment_face, null);
        setContentView(view);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
    }

    /**
     * Faces whose id equals selectFaceId are skipped. Views are appended to mLlParent without
     * removing earlier ones, so a second call adds a second set.
     */
    public void init(final ArrayList<PhotoDetailModel.BodyBean.FaceListBean> face_list, final long selectFaceId) {
        int totalHeigh = 0;
        for (final PhotoDetailModel.BodyBean.FaceListBean faceListBean : face_list) {
            if (faceListBean.getFace_id() != selectFaceId) {
                RoundedImageView roundedImageView = new RoundedImageView(mContext);
                roundedImageView.setCornerRadius(mContext.getResources().getDimension(R.dimen.corner_radius));
                mLlParent.addView(roundedImageView);
                // addView without params gives the child LinearLayout.LayoutParams, so this cast
                // holds. Changes made to that object after adding still take effect at the next
                // layout pass.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roundedImageView.getLayoutParams();
                layoutParams.width = DisplayUtils.dip2px(mContext, 22);
                layoutParams.height = DisplayUtils.dip2px(mContext, 22);
                layoutParams.bottomMargin = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 8);

                roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.loadImage(mContext, faceListBean.getSource_pic(), roundedImageView);

                // Each face takes 30dp: the 22dp image plus its 8dp bottom margin. With three
                // faces and one of them selected, two images are added and the height becomes 60dp
                // in pixels. If the list is empty or holds only the selected face, the height is
                // 0.
                totalHeigh += DisplayUtils.dip2px(mContext, 30);
                roundedImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mFaceClickListener != null) {
                            mFaceClickListener.onClick(faceListBean);
                        }
                        // Dismissal also runs when no listener is set, so a tap always closes the
                        // window.
                        dismiss();
                    }
                });
            }
        }
        setHeight(totalHeigh);
        setWidth(DisplayUtils.dip2px(mContext, 22));
    }

    public void setFaceClickListener(OnFaceClickListener faceClickListener) {
        mFaceClickListener = faceClickListener;
    }

    @Override
    public void dismiss() {
        // mContext is cleared here, so init cannot be called again after the window has been
        // dismissed.
        mContext = null;
        super.dismiss();
    }

    public interface OnFaceClickListener {
        void onClick(PhotoDetailModel.BodyBean.FaceListBean faceListBean);
    }
}

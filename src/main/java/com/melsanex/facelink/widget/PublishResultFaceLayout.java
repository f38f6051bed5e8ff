/*
 * Shows one square face frame over a photo preview of fixed height. setPhotoSizeInfo must run
 * first: it picks the scale that maps photo pixels to view pixels. showFace then turns one face
 * box into a frame view and keeps its bounds in a ProcessedFaceInfoModel. onLayout places the
 * child from those bounds, so the frame's position comes from showFace and not from FrameLayout
 * gravity.
 */
package com.melsanex.facelink.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.BindUserZipModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ProcessedFaceInfoModel;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishResultFaceLayout extends FrameLayout {
    HashMap<Long, ProcessedFaceInfoModel> map = new HashMap<>();
    private List<PhotoDetailModel.BodyBean.FaceListBean> faceList = new ArrayList<>();

    private int imageWidth;
    private int imageHeight;
    private ProcessedFaceInfoModel processedFaceInfoModel;
    private int mViewHeight;


    public PublishResultFaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public PublishResultFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishResultFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is placed, at the bounds saved by the latest showFace. With no
        // child the model is never read, so onLayout does nothing before the first showFace.
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            childView.layout(processedFaceInfoModel.left, processedFaceInfoModel.top, processedFaceInfoModel.right, processedFaceInfoModel.bottom);
        }
    }

    float scale;

    public void setPhotoSizeInfo(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        mViewHeight = getResources().getDimensionPixelSize(R.dimen.publish_result_preview_height);
        // Fits the photo height to the preview height first. For example, a 1000×2000 photo in a
        // 500 px preview gives 0.25, so its width becomes 250 px. If that width is still wider
        // than the screen, the scale is recomputed to fit the width instead, so the photo stays
        // within both limits.
        scale = (float) (mViewHeight*1.0 / this.imageHeight);
        if(imageWidth*scale > DisplayUtils.getScreenWidth()){
            scale = (float) (DisplayUtils.getScreenWidth()*1.0 / this.imageWidth);
        }
    }

    public void showFace(BindUserZipModel faceInfo) {
       
        float offsetY=0;
        // When the scaled photo is shorter than the preview, half the spare height is added to
        // every y so the photo is centered vertically.
        if(mViewHeight>imageHeight*scale){
            offsetY = ( mViewHeight-  imageHeight*scale )/2;
        }

        // Only one frame is shown at a time, so earlier frames are dropped before the new one is
        // added.
        removeAllViews();

        int left_up_y;//人脸框左上角y坐标
        int right_bottom_y;//人脸框右下角y坐标
        int left_up_x;//人脸框左上角x坐标
        int right_bottom_x;//人脸框右下角x坐标
        int rectWidth;
        int rectHeight;
        int size;
        int centerX;
        int centerY;

        int x;
        int y;
        left_up_y = faceInfo.getLeft_up_y();
        right_bottom_y = faceInfo.getRight_bottom_y();
        left_up_x = faceInfo.getLeft_up_x();
        right_bottom_x = faceInfo.getRight_bottom_x();

        rectWidth = right_bottom_x - left_up_x;
        rectHeight = right_bottom_y - left_up_y;
        // The frame is a square whose side is the longer side of the face box.
        if (rectWidth > rectHeight) {
            size = rectWidth;
        } else {
            size = rectHeight;
        }
        // Integer division halves the sum before scaling. Example at scale 0.25 and offsetY 0 for
        // box (100,200)-(300,300): the side of 200 becomes 50 and the center is (50, 62), so the
        // top-left is (25, 37).
        centerX = (int) ((right_bottom_x + left_up_x) / 2 * scale);
        centerY = (int) ((right_bottom_y + left_up_y) / 2 * scale+offsetY);

        size = (int) ( size * scale );

        x = centerX - size / 2;
        y = centerY - size / 2;

        processedFaceInfoModel = new ProcessedFaceInfoModel(x, y, size, centerX, centerY);
        // The frame is inflated without a parent, so its size comes only from the size×size params
        // set below. Its selection icon is hidden.
        View face = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame, null);
        View viewById = face.findViewById(R.id.iv_select);
        viewById.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(size, size);
        face.setLayoutParams(layoutParams);

        addView(face);
    }

}

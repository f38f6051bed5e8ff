/*
 * Draws a square frame over each face of a photo and reports taps on the frames. setPhotoSizeInfo
 * must run first to set scale. addFace turns each face box into a scaled square, inflates a
 * followed or plain frame tagged with its faceId and stores the square in map. onLayout places
 * each child at its stored square, and onClick posts the frame's screen position on the EventBus.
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
import com.melsanex.facelink.event.PhotoFaceClickEvent;
import com.melsanex.facelink.model.FaceMark;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ProcessedFaceInfoModel;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸识别
 *
 */

public class PhotoDetailFaceLayout extends FrameLayout implements View.OnClickListener {
    private int imageWidth, imageHeight;
    private List<PhotoDetailModel.BodyBean.FaceListBean> faceList;

    public PhotoDetailFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        faceList = new ArrayList<>();
    }

    public PhotoDetailFaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public PhotoDetailFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    //一个存放ProcessedFaceInfoModel对象的map集合，其键为faceId
    HashMap<Long, ProcessedFaceInfoModel> map = new HashMap<>();

    /**
     * Screen pixels per photo pixel, set by setPhotoSizeInfo; while it is 0, every frame collapses
     * to a point at 0,0.
     */
    float scale;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Every child must carry a FaceMark tag whose faceId is in map, as addFace ensures for
            // the views it adds.
            FaceMark tag = (FaceMark) childView.getTag();
            ProcessedFaceInfoModel bean = map.get(tag.faceId);
            childView.layout(bean.left, bean.top, bean.right, bean.bottom);
        }
    }

    /**
     * @param imageWidth  图片的宽
     * @param imageHeight 图片的高
     */
    public void setPhotoSizeInfo(int imageWidth, int imageHeight, int layoutParentWidth) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Example: a 540-pixel-wide photo in a 1080-pixel parent gives scale 2.0; both axes use
        // this factor, so the height does not enter it.
        scale = (float) (layoutParentWidth * 1.0 / this.imageWidth);
    }

    public void addFace(List<PhotoDetailModel.BodyBean.FaceListBean> faceInfo) {
        faceList.clear();
        faceList.addAll(faceInfo);
        removeAllViews();
        for (PhotoDetailModel.BodyBean.FaceListBean bean : faceInfo) {
            // A face_id of 0 is skipped; the entries after it still get frames.
            if (bean.getFace_id() == 0) {
                continue;
            }

            int top = bean.getUp_left_y();
            int bottom = bean.getDown_right_y();
            int left = bean.getUp_left_x();
            int right = bean.getDown_right_x();

            // The square's side is the longer of the box's width and height, so it covers the
            // whole face box.
            int w = right - left;
            int h = bottom - top;
            int width = w > h ? w : h;
            // 图片比例系数
            int positionCenterX = (int) ((right + left) / 2 * scale);
            int positionCenterY = (int) ((bottom + top) / 2 * scale);
            width = (int) (width * scale);
            // The sum is halved in integers before scaling. Example: left 100, right 301, top 50,
            // bottom 250 and scale 2.0 give centre (400, 300), side 201 × 2 = 402 and top-left
            // (199, 99).
            int positionLeftTopX = positionCenterX - width / 2;
            int positionLeftTopY = positionCenterY - width / 2;

            ProcessedFaceInfoModel processedFaceInfoBean = new ProcessedFaceInfoModel(positionLeftTopX, positionLeftTopY,
                    width, positionCenterX, positionCenterY);

            View view;
            if (bean.getIs_follow() == 1){  //说明该人脸所代表的人物已被关注，添加不同的view
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame_follow, null);
            }else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame, null);
            }

            // If the frame layout has no iv_select, the exception is only printed and the frame is
            // still added.
            try {
                view.findViewById(R.id.iv_select).setVisibility(GONE);
            }catch (Exception e){
                e.printStackTrace();
            }

            view.setOnClickListener(this);
            LayoutParams layoutParams = new LayoutParams(width, width);
            // 类型0：人脸框
            view.setTag(new FaceMark(0, bean.getFace_id()));
            view.setLayoutParams(layoutParams);
            addView(view);
            // Keyed by faceId, so two entries with the same id both lay out at the later square.
            map.put(bean.getFace_id(), processedFaceInfoBean);
        }
    }

    @Override
    public void onClick(View v) {
        FaceMark mark = (FaceMark) v.getTag();
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        // True when the frame's bottom edge lies within 200 pixels of the screen bottom. Example:
        // screen height 1920, frame top 1700 and height 100 give 1800 > 1720, so true.
        if (pos[1] + v.getHeight() > DisplayUtils.getScreenHeight() - 200) {
            EventBus.getDefault().post(new PhotoFaceClickEvent(0, pos[0], pos[1],
                    mark.faceId, true, v.getHeight()));
        } else {
            EventBus.getDefault().post(new PhotoFaceClickEvent(0, pos[0], pos[1],
                    mark.faceId, false, v.getHeight()));
        }
    }
}

/*
 * Overlays tappable square frames, one per detected face, on a photo shown at screen width.
 * setPhotoSizeInfo must be called first to set the photo-to-screen scale and the vertical offset.
 * addFace then turns each face box into a frame view tagged with a FaceMark and stores its bounds
 * in map under the face id. onLayout positions every child from that map, and onClick passes the
 * tapped frame's id either to the registered listener or to the search result screen.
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
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.FaceMark;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.ProcessedFaceInfoModel;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFaceLayout extends FrameLayout implements View.OnClickListener {
    HashMap<Long, ProcessedFaceInfoModel> map = new HashMap<>();
    private List<PhotoDetailModel.BodyBean.FaceListBean> faceList = new ArrayList<>();

    private int imageWidth;
    private int imageHeight;
    private float offsetY;
    private OnFaceClickListener mListener;


    public SearchFaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child must carry a FaceMark tag whose faceId is in map, as addFace arranges. A
        // child added any other way would fail the cast or the lookup. Frames sharing a face id
        // are all placed at the bounds stored last for that id.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            FaceMark tag = (FaceMark) childView.getTag();
            ProcessedFaceInfoModel model = map.get(tag.faceId);
            childView.layout(model.left, model.top, model.right, model.bottom);

        }
    }

    float scale;

    public void setPhotoSizeInfo(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Fits the photo width to the screen width, then centers the photo vertically. Example: a
        // 2000×3000 photo on a 1080×1920 screen gives scale 0.54 and a scaled height of 1620, so
        // offsetY is 150. When the scaled photo is at least as tall as the screen, offsetY keeps
        // its previous value, which is 0 for a new layout.
        scale = (float) (DisplayUtils.getScreenWidth() * 1.0 / this.imageWidth);
        if (DisplayUtils.getScreenHeight() > this.imageHeight * scale) {
            offsetY = (DisplayUtils.getScreenHeight() - this.imageHeight * scale) / 2;
        }
    }

    public void addFace(PhotoFaceListResponse faceInfo) {
        // Appends without clearing, so earlier faces, views and map entries stay. Calling addFace
        // twice with the same faces stacks duplicate frames.
        faceList.addAll(faceInfo.getBody());
        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : faceInfo.getBody()) {
            // A face_id of 0 gets no frame; the faces after it still do.
            if (bodyBean.getFace_id() == 0) {
                continue;
            }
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
            left_up_y = bodyBean.getUp_left_y();
            right_bottom_y = bodyBean.getDown_right_y();
            left_up_x = bodyBean.getUp_left_x();
            right_bottom_x = bodyBean.getDown_right_x();

            rectWidth = right_bottom_x - left_up_x;
            rectHeight = right_bottom_y - left_up_y;
            // The square's side is the longer side of the face box.
            if (rectWidth > rectHeight) {
                size = rectWidth;
            } else {
                size = rectHeight;
            }
            // Integer division halves the sum before scaling. With scale 0.54 and offsetY 150, box
            // (100,200)-(300,500) gets center (108, 339) and side 162, so its top-left is (27,
            // 258).
            centerX = (int) ((right_bottom_x + left_up_x) / 2 * scale);
            centerY = (int) ((right_bottom_y + left_up_y) / 2 * scale + offsetY);

            size = (int) (size * scale);

            x = centerX - size / 2;
            y = centerY - size / 2;

            ProcessedFaceInfoModel processedFaceInfoModel = new ProcessedFaceInfoModel(x, y, size, centerX, centerY);
            // The face's source picture URL travels with its bounds so that onClick can pass it
            // on.
            processedFaceInfoModel.imageUrl = bodyBean.getSource_pic();
            View face = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame, null);
            ImageView iv_select = face.findViewById(R.id.iv_select);
            iv_select.setImageResource(R.mipmap.search_face);
            // Each frame reports taps to this layout's onClick. The tag set below is how onClick
            // and onLayout find the face.
            face.setOnClickListener(this);

            LayoutParams layoutParams = new LayoutParams(size, size);
            face.setTag(new FaceMark(0, bodyBean.getFace_id()));
            face.setLayoutParams(layoutParams);

            addView(face);

            // A repeated face id replaces the earlier bounds and URL.
            map.put(bodyBean.getFace_id(), processedFaceInfoModel);
        }
    }

    public void setOnFaceClickListener(OnFaceClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        FaceMark tag = (FaceMark) v.getTag();
        // Hands the tapped face to the listener when one is set; otherwise opens the search result
        // screen for it, passing its source picture URL.
        if (mListener != null) {
            mListener.onClick(tag.faceId);
            return;
        }
        getContext().startActivity(SearchFaceResultActivity.buildIntent(getContext(), tag.faceId, map.get(tag.faceId).imageUrl));
    }

    /**
     * Callback for frame taps, identified only by face id.
     */
    public interface OnFaceClickListener {
        void onClick(long faceId);
    }
}

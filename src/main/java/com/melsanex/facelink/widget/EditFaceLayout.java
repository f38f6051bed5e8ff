/*
 * Places square face frames and name labels over a photo drawn at screen width. setPhotoSizeInfo
 * must run before addFace, because addFace turns image coordinates into screen pixels with the
 * scale and vertical offset it stores. addFace adds one frame child and one label child per face,
 * tags each with a FaceMark (type 0 frame, 1 label above, 2 label below), and records the face's
 * screen rectangle in the map by face id. onLayout then places every child from that map according
 * to its tag. Labels without a name forward clicks to the OnBindClickListener, and bindFace later
 * writes the chosen name into the label.
 */
package com.melsanex.facelink.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.model.FaceMark;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ProcessedFaceInfoModel;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析Face图片的FaceLayout Face编辑
 */
public class EditFaceLayout extends FrameLayout implements View.OnClickListener {
    private int imageWidth;
    private int imageHeight;
    /**
     * Screen pixels per image pixel; it stays 0 until setPhotoSizeInfo runs, and then every face
     * would collapse to size 0.
     */
    float scale;
    /**
     * Top margin that centres a scaled image shorter than the screen; 0 when the image fills the
     * height.
     */
    private float offsetY;

    /**
     * Screen rectangle of each face by face id, filled by addFace and read by onLayout; a repeated
     * id overwrites the earlier entry, so both frames get the last rectangle.
     */
    HashMap<Long, ProcessedFaceInfoModel> map = new HashMap<>();
    private OnBindClickListener mListener;

    public EditFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditFaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public EditFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Each child must carry a FaceMark tag whose faceId is already in the map, since both
            // are used without a check.
            final FaceMark tag = (FaceMark) childView.getTag();
            ProcessedFaceInfoModel model = map.get(tag.faceId);
            if (tag.type == 0) {
                childView.layout(model.left, model.top, model.right, model.bottom);
            } else {
                // Labels have a fixed 100dp by 40dp size, centred on the face's centerX.
                int w = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 100);
                int h = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 40);
                if (tag.type == 1) {
                    // Type 1 sits directly above the frame, with its bottom edge on model.top;
                    // type 2 hangs below it, starting at model.bottom.
                    childView.layout(model.centerX - w / 2, model.top - h, model.centerX + w / 2, model.top);
                } else {
                    childView.layout(model.centerX - w / 2, model.bottom, model.centerX + w / 2, model.bottom + h);
                }
            }
        }
    }

    public ArrayList<Long> getSelectFace() {
        ArrayList<Long> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            FaceMark tag = (FaceMark) childAt.getTag();
            // Only frames count, and only those whose mark reports isWannaRelease.
            if (tag.type == 0 && tag.isWannaRelease()) {
                list.add(tag.faceId);
            }
        }
        return list;
    }

    public void setPhotoSizeInfo(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // The 1.0 makes this floating-point division, so an imageWidth of 0 gives an infinite
        // scale rather than an exception; e.g. screen 1080 wide, image 2160 wide gives 0.5.
        scale = (float) (DisplayUtils.getScreenWidth() * 1.0 / this.imageWidth);
        // With a 1920-high screen and a 2880-high image at scale 0.5, the scaled height is 1440,
        // so offsetY = (1920 - 1440) / 2 = 240; a taller image leaves offsetY at its earlier
        // value.
        if (DisplayUtils.getScreenHeight() > this.imageHeight * scale) {
            offsetY = (DisplayUtils.getScreenHeight() - this.imageHeight * scale) / 2;
        }
    }

    public void addFace(List<PhotoDetailModel.BodyBean.FaceListBean> faceInfo) {
        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : faceInfo) {
            // A face with id 0 is skipped, so no frame is added for it.
            if (bodyBean.getFace_id() == 0) continue;
            // The y getters feed the ...X locals and the x getters the ...Y locals, so
            // changeUpLeftY/changeUpRightY are the horizontal edges behind mLeft, and the ...X
            // locals are the vertical edges behind mTop.
            int changeUpLeftX = bodyBean.getUp_left_y();
            int changeUpRightX = bodyBean.getDown_right_y();
            int changeUpLeftY = bodyBean.getUp_left_x();
            int changeUpRightY = bodyBean.getDown_right_x();

            int w = changeUpRightY - changeUpLeftY;
            int h = changeUpRightX - changeUpLeftX;
            // The frame is a square whose side is the longer of the box's width and height.
            int faceW = w > h ? w : h;
            // The sum is halved in integer maths before scaling; e.g. x edges 100 and 300, y edges
            // 200 and 350, scale 0.5, offsetY 40 give mLeft 100, mTop 177, faceW 100, left 50, top
            // 127.
            int mLeft = (int) ((changeUpRightY + changeUpLeftY) / 2 * scale);
            int mTop = (int) ((changeUpRightX + changeUpLeftX) / 2 * scale + offsetY);
            faceW = (int) (faceW * scale);
            int left = mLeft - faceW / 2;
            int top = mTop - faceW / 2;
            ProcessedFaceInfoModel processedFaceInfoModel = new ProcessedFaceInfoModel(left, top, faceW, mLeft, mTop);
            View face = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame, null);
            View iv_select = face.findViewById(R.id.iv_select);
            // New frames start with the selection marker hidden.
            iv_select.setVisibility(View.GONE);
            LayoutParams layoutParams = new LayoutParams(faceW, faceW);
            face.setTag(new FaceMark(0, bodyBean.getFace_id()));
            face.setLayoutParams(layoutParams);
            this.addView(face);
            map.put(bodyBean.getFace_id(), processedFaceInfoModel);
        }
        // This second pass runs after every frame is added, so each label is a later child drawn
        // over all frames and the map already holds every face's rectangle.
        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : faceInfo) {
            if (bodyBean.getFace_id() == 0) continue;
            ProcessedFaceInfoModel temp = map.get(bodyBean.getFace_id());
            View bind;

            // 名字标签一般放在人脸框下方，人脸靠近屏幕底部时放在上方
            if (temp.top < 150) {
                bind = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_name_bottom, null);
                bind.setTag(new FaceMark(2, bodyBean.getFace_id()));
            } else {
                // Example on a 1920-high screen: a face with top ≥ 150 and bottom ≥ 1770 gets its
                // label above; any other face gets it below.
                if (temp.bottom < DisplayUtils.getScreenHeight() - 150) {
                    bind = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_name_bottom, null);
                    bind.setTag(new FaceMark(2, bodyBean.getFace_id()));
                } else {
                    bind = LayoutInflater.from(getContext()).inflate(R.layout.item_release_name_top, null);
                    bind.setTag(new FaceMark(1, bodyBean.getFace_id()));
                }
            }
            this.addView(bind);

            // Anonymous faces get a fixed anonymous text; named faces show the name. Only unnamed,
            // non-anonymous labels become clickable.
            if (bodyBean.getAnonymity() == 1) {
                TextView tv = (TextView) bind.findViewById(R.id.tv_name);
                tv.setText("匿名用户");
            } else {
                if (!TextUtils.isEmpty(bodyBean.getUser_name())) {
                    TextView tv = (TextView) bind.findViewById(R.id.tv_name);
                    tv.setText(bodyBean.getUser_name() + "");
                } else {
                    // setOnBindClickListener must have been called before such a label is tapped,
                    // because onClick uses the listener without a check.
                    bind.setOnClickListener(this);
                }
            }


        }
    }

    public void setOnBindClickListener(OnBindClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        FaceMark tag = (FaceMark) v.getTag();
        if (tag.type == 1 || tag.type == 2) {
            mListener.onClick(tag.faceId);
        }
    }

    public interface OnBindClickListener {
        void onClick(long metaId);
    }

    public void bindFace(long metaId, String userName) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View childAt = getChildAt(i);
            FaceMark tag = (FaceMark) childAt.getTag();
            // Frames are skipped, and the loop stops at the first label for the id, so only one
            // label is renamed.
            if (tag.type != 0 && tag.faceId == metaId) {
                final TextView textView = (TextView) childAt.findViewById(R.id.tv_name);
                textView.setText(userName);
                break;
            }

        }
    }
}

/*
 * Lays out tappable face frames and name labels as child views over a photo. setPhotoSizeInfo sets
 * the scale and must come before addFace. addFace inflates one square frame per face and one label
 * per face with a known user, and stores each face's view-space box in map by face id. onLayout
 * places every child from its FaceMark tag and that map, not by FrameLayout's rules. Taps on
 * frames post a FocusFaceClickEvent with the frame's screen position; taps on named labels open
 * that user's home page.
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
import com.melsanex.facelink.event.FocusFaceClickEvent;
import com.melsanex.facelink.model.FaceMark;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ProcessedFaceInfoModel;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusFaceLayout extends FrameLayout implements View.OnClickListener {
    private int imageWidth;
    private int imageHeight;
    private String photoUrl;

    public FocusFaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public FocusFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Keeps FrameLayout params for children inflated from XML.
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child needs a FaceMark tag whose face id is in map: type 0 is a frame, 1 a label
        // above the face and 2 a label below it.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            FaceMark faceMark = (FaceMark) childView.getTag();
            ProcessedFaceInfoModel processedFaceInfoModel = map.get(faceMark.faceId);
            if (faceMark.type == 0) {
                childView.layout(processedFaceInfoModel.left, processedFaceInfoModel.top, processedFaceInfoModel.right, processedFaceInfoModel.bottom);
            } else {
                // Labels are 100 by 40 dp and centred on the face centre; type 1 ends at the face
                // top and type 2 starts at the face bottom.
                int width = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 100);
                int height = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 40);
                if (faceMark.type == 1) {
                    childView.layout(processedFaceInfoModel.centerX - width / 2, processedFaceInfoModel.top - height, processedFaceInfoModel.centerX + width / 2, processedFaceInfoModel.top);
                } else {
                    childView.layout(processedFaceInfoModel.centerX - width / 2, processedFaceInfoModel.bottom, processedFaceInfoModel.centerX + width / 2, processedFaceInfoModel.bottom + height);
                }
            }
        }
    }

    /**
     * Maps face id to view-space box; addFace fills it, and onLayout and the label loop read it.
     */
    HashMap<Long, ProcessedFaceInfoModel> map = new HashMap<>();
    float scale;
    private List<PhotoDetailModel.BodyBean.FaceListBean> faceList = new ArrayList<>();

    public void setPhotoSizeInfo(int imageWidth, int imageHeight, int widgetWidth) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Widget width over source width: 1080 over 2160 gives 0.5.
        scale = (float) (widgetWidth * 1.0 / this.imageWidth);
    }

    /**
     * @param faceInfo 后台返回的脸部信息
     */
    public void addFace(List<PhotoDetailModel.BodyBean.FaceListBean> faceInfo) {
        faceList.clear();
        faceList.addAll(faceInfo);
        // Removes the old frames and labels before new ones are added.
        removeAllViews();
        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : faceInfo) {
            // A face id of 0 is skipped; later faces still get frames.
            if (bodyBean.getFace_id() == 0) continue;
            int top = bodyBean.getUp_left_y();
            int bottom = bodyBean.getDown_right_y();

            int left = bodyBean.getUp_left_x();
            int right = bodyBean.getDown_right_x();

            int width = (right - left);
            int height = (bottom - top);
            int faceSize;
            if (width > height) faceSize = width;
            else faceSize = height;
            int center_x = (right + left) / 2;
            int center_y = (bottom + top) / 2;
            // The side is the larger box side and the centre is halved in integers first, then
            // both are scaled; a 200x300 box at 0.5 gives side 150.
            faceSize = (int) (faceSize * scale);
            center_x = (int) (center_x * scale);
            center_y = (int) (center_y * scale);
            left = center_x - faceSize / 2;
            top = center_y - faceSize / 2;
            ProcessedFaceInfoModel processedFaceInfoModel = new ProcessedFaceInfoModel(left, top, faceSize, center_x, center_y);
            View face;
            if (bodyBean.getIs_follow() == 1) {
                // Followed faces (is_follow 1) get a different frame layout.
                face = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame_follow, null);
            } else {
                face = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame, null);
            }
            try {
                // Hides the select mark; a layout without iv_select makes this throw, and the
                // catch lets the frame still be added.
                face.findViewById(R.id.iv_select).setVisibility(GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            face.setOnClickListener(this);
            // The view is inflated with no parent, so the square size is set here.
            LayoutParams layoutParams = new LayoutParams(faceSize, faceSize);
            face.setTag(new FaceMark(0, bodyBean.getFace_id()));
            face.setLayoutParams(layoutParams);
            addView(face);
            map.put(bodyBean.getFace_id(), processedFaceInfoModel);
        }
        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : faceInfo) {
            // A face with user id 0 or face id 0 gets no label. Every id looked up below was
            // stored by the first loop.
            if (bodyBean.getUser_id() == 0 || bodyBean.getFace_id() == 0) continue;
            ProcessedFaceInfoModel temp = map.get(bodyBean.getFace_id());
            View name;
            // The label goes below when the face starts within 150 px of the top or ends more than
            // 150 px above the scaled image bottom; otherwise it goes above. With a scaled height
            // of 1000, a face ending at 700 gets a label below and one ending at 900 gets one
            // above.
            if (temp.top < 150) {
                name = LayoutInflater.from(getContext()).inflate(R.layout.item_focus_face_name_bottom, null);
                name.setTag(new FaceMark(2, bodyBean.getFace_id(), bodyBean.getUser_id()));
            } else if (temp.bottom < imageHeight * scale - 150) {
                name = LayoutInflater.from(getContext()).inflate(R.layout.item_focus_face_name_bottom, null);
                name.setTag(new FaceMark(2, bodyBean.getFace_id(), bodyBean.getUser_id()));
            } else {
                name = LayoutInflater.from(getContext()).inflate(R.layout.item_focus_face_name_up, null);
                name.setTag(new FaceMark(1, bodyBean.getFace_id(), bodyBean.getUser_id()));
            }
            TextView textView = (TextView) name.findViewById(R.id.tv_name);
            if (bodyBean.getAnonymity() == 1) {
                // Anonymous faces (anonymity 1) show the placeholder text, which onClick checks
                // for.
                textView.setText("匿名用户");
            } else {
                textView.setText(bodyBean.getUser_name());
            }
            addView(name);
            name.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        FaceMark faceMark = (FaceMark) v.getTag();
        if (faceMark.type == 0) {
            int location[] = new int[2];
            v.getLocationOnScreen(location);
            // The flag is true when the frame's bottom is within 200 px of the screen bottom: top
            // 1600 and height 150 on a 1920 screen give 1750 > 1720.
            if (location[1] + v.getHeight() > DisplayUtils.getScreenHeight() - 200) {
                // This layout's own tag is cast to int, so the caller must have set an Integer
                // tag.
                EventBus.getDefault().post(new FocusFaceClickEvent(0, (int) location[0], (int) location[1], faceMark.faceId, (int) getTag(), true, v.getHeight()));
            } else {
                EventBus.getDefault().post(new FocusFaceClickEvent(0, (int) location[0], (int) location[1], faceMark.faceId, (int) getTag(), false, v.getHeight()));
            }
        } else {
            TextView name = (TextView) v.findViewById(R.id.tv_name);
            // Labels that show the anonymous placeholder do nothing when tapped.
            if (!TextUtils.equals(name.getText(), "匿名用户")) {
                UIHelper.GoToOhtersHome(getContext(), faceMark.userId);
            }
        }
    }
}

/*
 * Draws a square frame over a photo for each face and handles taps on frames and on name labels.
 * Faces whose is_follow is 1 get a different frame layout. The caller supplies the photo-to-view
 * scale through setPhotoSizeInfo before addFace. addFace rebuilds the frames and records each
 * face's bounds in map under its face id. onLayout places each child from its FaceMark tag and
 * that map, and onClick turns a tap into either an EventBus event or a jump to a user's page.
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
import com.melsanex.facelink.model.response.ProcessedFaceInfoModel;
import com.melsanex.facelink.model.response.RecommendPhotoModel;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultFaceLayout extends FrameLayout implements View.OnClickListener {
    HashMap<Long, ProcessedFaceInfoModel> map = new HashMap<>();
    private List<RecommendPhotoModel.BodyBean.FaceListBean> faceList = new ArrayList<>();

    private int imageWidth;
    private int imageHeight;


    public SearchResultFaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchResultFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            FaceMark tag = (FaceMark) childView.getTag();
            ProcessedFaceInfoModel model = map.get(tag.faceId);
            // Every child needs a FaceMark whose faceId is in map. Type 0 takes the face bounds.
            // Other types get a 100 dp × 40 dp label box centered on the face's centerX: type 1
            // sits right above the face's top edge, and any other type right below its bottom
            // edge. Example at density 2: a face centered at x 300 with top 400 gets a type 1 box
            // from (200, 320) to (400, 400).
            if (tag.type == 0) {
                childView.layout(model.left, model.top, model.right, model.bottom);
            } else {
                int width = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 100);
                int height = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 40);
                if (tag.type == 1) {
                    childView.layout(model.centerX - width / 2, model.top-height, model.centerX + width / 2, model.top);
                } else {
                    childView.layout(model.centerX - width / 2, model.bottom, model.centerX + width / 2, model.bottom + height);
                }
            }


        }
    }

    float scale;

    /**
     * The scale is taken as given, and no vertical offset is computed, so frames are measured from
     * the top of the layout.
     */
    public void setPhotoSizeInfo(int photoSizeX, int photoSizeY, float fitScaleToScreen) {
        imageWidth = photoSizeX;
        imageHeight = photoSizeY;
        scale = fitScaleToScreen;
    }
    /**
     * 只包含了人脸框
     * @param faceListBeen data中的
     */
    public void addFace(List<RecommendPhotoModel.BodyBean.FaceListBean> faceListBeen) {
        // The list and views are replaced on each call. map is not cleared, so entries for faces
        // no longer shown remain until their id is reused.
        faceList.clear();
        faceList.addAll(faceListBeen);
        removeAllViews();
        for (RecommendPhotoModel.BodyBean.FaceListBean bodyBean : faceListBeen) {
            // A face_id of 0 gets no frame; later faces still do.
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
            // The square's side is the longer box side, and centers are halved with integer
            // division before scaling. Example: box (100,100)-(301,200) at scale 0.5 gives center
            // (100, 75) and side 100.
            if (rectWidth > rectHeight) {
                size = rectWidth;
            } else {
                size = rectHeight;
            }
            centerX = (int) ((right_bottom_x + left_up_x) / 2 * scale);
            centerY = (int) ((right_bottom_y + left_up_y) / 2 * scale);

            size = (int) (size * scale);

            x = centerX - size / 2;
            y = centerY - size / 2;

            ProcessedFaceInfoModel processedFaceInfoModel = new ProcessedFaceInfoModel(x, y, size, centerX, centerY);
            View face;
            //已关注的人脸用另一种框
            if (bodyBean.getIs_follow() == 1) {
                face = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame_follow, null);
            } else {
                face = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame, null);
            }
            // If the inflated layout has no iv_select, the resulting NullPointerException is
            // caught and the frame is still added.
            try{
                View iv_select = face.findViewById(R.id.iv_select);
                iv_select.setVisibility(GONE);
            }catch (Exception e){
                e.printStackTrace();
            }

            LayoutParams layoutParams = new LayoutParams(size, size);
            face.setTag(new FaceMark(0, bodyBean.getFace_id()));
            face.setLayoutParams(layoutParams);

            addView(face);

            map.put(bodyBean.getFace_id(), processedFaceInfoModel);
        }
    }

    @Override
    public void onClick(View v) {
        // The layout's own tag must hold an Integer, set by whoever shows this layout, because it
        // is forwarded in the event.
        FaceMark tag = (FaceMark) v.getTag();
        if (tag.type == 0) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Checks whether the frame's bottom edge on screen lies within 200 px of the screen
            // bottom. Example: on a 1920 px screen, a 100 px frame at y 1650 ends at 1750, which
            // is past 1720, so the event carries true. Otherwise the same event carries false.
            if (location[1] + v.getHeight() > DisplayUtils.getScreenHeight() - 200) {
                //超出屏幕 往上
                EventBus.getDefault().post(new FocusFaceClickEvent(0, location[0], location[1], tag.faceId, (Integer) getTag(),true,v.getHeight()));
            } else {
                EventBus.getDefault().post(new FocusFaceClickEvent(0, location[0], location[1], tag.faceId, (Integer) getTag(),false,v.getHeight()));
            }
        } else {
            TextView name = v.findViewById(R.id.tv_name);
            // A tap on a name label opens that user's page unless the label shows the
            // anonymous-user text.
            if(!TextUtils.equals(name.getText(),"匿名用户")){
                UIHelper.GoToOhtersHome(getContext() , tag.userId);
            }

        }
    }


}

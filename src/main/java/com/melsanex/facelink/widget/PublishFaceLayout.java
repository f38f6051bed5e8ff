/*
 * Lays out face frames and name labels for a photo shown at full screen width. setPhotoSizeInfo
 * must run first to set scale and the vertical offset. addFace adds a square frame per face, kept
 * in map by faceId, and then one label per face below or above its frame. onLayout places frames
 * at their stored square and labels against it. Taps on labels go to the OnBindClickListener,
 * bindFace writes a name into a label, and selectFace and isSelect mark and query chosen frames.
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
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.model.FaceMark;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.ProcessedFaceInfoModel;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishFaceLayout extends FrameLayout implements View.OnClickListener{
    private int imageWidth, imageHeight;
    /**
     * Top gap in pixels that centres a photo shorter than the screen; when the photo fills the
     * height, it keeps its last value, which starts at 0.
     */
    private float offsetY;

    public PublishFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PublishFaceLayout(@NonNull Context context) {
        this(context,null);
    }

    public PublishFaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(),attrs);
    }

    //一个存放ProcessedFaceInfoModel对象的map集合，其键为faceId
    HashMap<Long,ProcessedFaceInfoModel> map = new HashMap<>();

    float scale;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            FaceMark tag = (FaceMark) childView.getTag();
            ProcessedFaceInfoModel bean = map.get(tag.faceId);
            // 类型0：人脸框；1：人脸上方的名字；2：人脸下方的名字
            if (tag.type == 0){
                childView.layout(bean.left, bean.top, bean.right,bean.bottom);
            }else {
                // Labels get a fixed 100 × 40 dp box centred on the frame's x; type 1 sits
                // directly above the frame's top edge and type 2 directly below its bottom edge.
                int w = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 100);
                int h = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 40);
                if (tag.type == 1){
                    childView.layout(bean.centerX - w / 2, bean.top - h, bean.centerX + w / 2, bean.top);
                }else {
                    childView.layout(bean.centerX - w / 2, bean.bottom, bean.centerX + w / 2, bean.bottom + h);
                }
            }
        }
    }

    /**
     * Returns the first label child, or null if there is none; because frames are added before
     * labels, it is the label of the first face added.
     */
    public View getBindView(){
        View currentBindView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt  = getChildAt(i);
            FaceMark withMark = (FaceMark) childAt.getTag();

            if (withMark.type == 2 || withMark.type == 1) {
                currentBindView = childAt;
                break;
            }
        }
        return currentBindView;
    }

    /**
     * 获取所有人脸框的faceId集合
     */
    public ArrayList<Long> getSelectFace(){
        ArrayList<Long> faceIDList = new ArrayList<>();
        // Frames are returned in child order whether or not selectFace marked them.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt  = getChildAt(i);
            FaceMark withMark = (FaceMark) childAt.getTag();

            if (withMark.type == 0) {
                faceIDList.add(withMark.faceId);
            }
        }
        return faceIDList;
    }

    /**
     *
     * @param imageWidth 图片的宽
     * @param imageHeight 图片的高
     */
    public void setPhotoSizeInfo(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        scale = (float) (DisplayUtils.getScreenWidth() * 1.0 / this.imageWidth);
        // Example: a 1080 × 1920 screen and a 540 × 720 photo give scale 2.0 and a scaled height
        // of 1440, so offsetY is (1920 − 1440) / 2 = 240.
        if (DisplayUtils.getScreenHeight() > this.imageHeight * scale){
            offsetY = (DisplayUtils.getScreenHeight() - this.imageHeight * scale)/2;
        }
    }

    public void addFace(PhotoFaceListResponse faceInfo){
        // Frames are made in their own loop first, so every faceId is in map before the label loop
        // looks it up.
        for (PhotoDetailModel.BodyBean.FaceListBean bean : faceInfo.getBody()) {
            // A face_id of 0 gets neither frame nor label.
            if (bean.getFace_id() == 0){
                continue;
            }

            int top = bean.getUp_left_y();
            int bottom = bean.getDown_right_y();
            int left = bean.getUp_left_x();
            int right = bean.getDown_right_x();

            int w = right - left ;
            int h = bottom - top ;
            int width = w > h ? w : h;
            // 图片比例系数
            int positionCenterX = (int) ((right + left)/2 * scale);
            // Only y gets offsetY, because the photo spans the screen width and is centred only
            // vertically.
            int positionCenterY = (int) ((bottom +top)/2 * scale + offsetY);
            width = (int)(width*scale);
            int positionLeftTopX = positionCenterX - width / 2;
            int positionLeftTopY = positionCenterY - width / 2;

            ProcessedFaceInfoModel  processedFaceInfoBean = new ProcessedFaceInfoModel (positionLeftTopX,positionLeftTopY,
                    width,positionCenterX,positionCenterY);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_face_frame,null);
            // The select mark starts hidden but keeps its space; selectFace later sets its image.
            view.findViewById(R.id.iv_select).setVisibility(INVISIBLE);
            LayoutParams layoutParams = new LayoutParams(width,width);
            view.setTag(new FaceMark(0,bean.getFace_id()));
            view.setLayoutParams(layoutParams);
            addView(view);
            map.put(bean.getFace_id(),processedFaceInfoBean);
        }

        for (PhotoDetailModel.BodyBean.FaceListBean bean : faceInfo.getBody()) {
            if (bean.getFace_id() == 0) continue;
            ProcessedFaceInfoModel temp = map.get(bean.getFace_id());
            View view;
            // The label goes below the frame (type 2) when the frame's top is under 150 pixels or
            // its bottom is more than 150 pixels above the screen bottom; otherwise it goes above
            // (type 1). Example: screen height 1920, top 1600 and bottom 1800 fail both tests and
            // give a top label.
            if (temp.top < 150 ){
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_name_bottom,null);
                view.setTag(new FaceMark(2,bean.getFace_id()));
            }else if (temp.bottom < DisplayUtils.getScreenHeight() - 150){
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_name_bottom,null);
                view.setTag(new FaceMark(2,bean.getFace_id()));
            }else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_release_name_top,null);
                view.setTag(new FaceMark(1,bean.getFace_id()));
            }
            addView(view);
            // Only labels get this listener, so frames do not react to taps here.
            view.setOnClickListener(this);
        }

    }

    private OnBindClickListener mListener;
    public void setOnBindClickListener(OnBindClickListener listener){
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        FaceMark mark = (FaceMark) v.getTag();
        // mListener must be set before a label is tapped.
        if (mark.type == 1 || mark.type == 2) {
            mListener.onClick(mark.faceId);
        }
    }

    public void bindFace(long faceId, String content) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            FaceMark tag = (FaceMark) childAt.getTag();
            // Only the first matching label changes, and it must contain a tv_name TextView.
            if (tag.type != 0 && tag.faceId == faceId){
                TextView tv = (TextView)childAt.findViewById(R.id.tv_name);
                tv.setText(content);
                break;
            }
        }
    }

    public boolean isSelect(long faceId){
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            FaceMark tag = (FaceMark) childAt.getTag();
            // True only for a frame whose tag selectFace has marked.
            if (tag.type == 0 && tag.faceId == faceId && tag.isWannaRelease()){
                return true;
            }
        }
        return false;
    }

    public void selectFace(long faceId) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            FaceMark tag = (FaceMark) childAt.getTag();
            // Every frame with this faceId is marked, and the flag lives on the tag object that
            // isSelect later reads.
            if (tag.type == 0 && tag.faceId == faceId){
                tag.setWannaRelease(true);
                ((ImageView)childAt.findViewById(R.id.iv_select))
                        .setImageResource(R.mipmap.image_select_true);
            }
        }
    }

    public interface  OnBindClickListener{
        void onClick(long faceID);
    }
}

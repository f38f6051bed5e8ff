/*
 * Dims the whole view with a translucent layer and cuts rounded-square holes where faces are.
 * setFaceLocation with a face list converts face boxes to view coordinates using the caller's
 * scale, then invalidates. onDraw paints the holes into an offscreen layer and then draws a
 * full-size white bitmap with SRC_OUT, so the bitmap survives only outside the holes.
 */
package com.melsanex.facelink.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melsanex.facelink.model.response.RecommendPhotoModel;

import java.util.ArrayList;
import java.util.List;

public class FaceMaskView extends View {
    private Bitmap mSrcRect;
    private int left;
    private int top;
    private int size;
    /**
     * View-space squares, one per face, rebuilt by the list form of setFaceLocation.
     */
    private ArrayList<RectF> mRectFs = new ArrayList<>();

    public FaceMaskView(Context context) {
        this(context, null);
    }

    public FaceMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fills its parent by default.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new bitmap the size of the measured view is made on every draw.
        mSrcRect = makeSrcRect();
        //创建一个用于绘制阴影的画笔
        Paint paint = new Paint();
        //这段代码很有必要，因为如果不加，则画布是透明的
        canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Holes are drawn opaque black with a 10 px corner radius; only their coverage matters,
        // because their colour never shows.
        for (RectF rectF : mRectFs) {
            canvas.drawRoundRect(rectF, 10, 10, paint);
        }
        // SRC_OUT keeps the source only where the layer is empty, so the white bitmap at alpha 160
        // of 255 covers everything except the squares.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setAlpha(160);
        canvas.drawBitmap(mSrcRect, 0, 0, paint);
    }

    public void setFaceLocation(int left, int top, int size) {
        this.left = left;
        this.top = top;
        this.size = size;
        invalidate();
    }

    /**
     * 创建一个SRC矩形。
     */
    private Bitmap makeSrcRect() {
        //创建一个透明度为0的图层，专门用于绘制SRC
        Bitmap bm = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvcs = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        final RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvcs.drawRect(rectF, paint);
        return bm;
    }

    public void setFaceLocation(List<RecommendPhotoModel.BodyBean.FaceListBean> face_list, float scale) {
        mRectFs.clear();
        for (RecommendPhotoModel.BodyBean.FaceListBean faceListBean : face_list) {
            int tempWidth = (faceListBean.getDown_right_x() - faceListBean.getUp_left_x());
            int tempHeight = (faceListBean.getDown_right_y() - faceListBean.getUp_left_y());
            int rectSize;
            if (tempWidth > tempHeight) {
                rectSize = tempWidth;
            } else {
                rectSize = tempHeight;
            }
            // The side is the larger box side times scale. A box from x 100 to 300 and y 50 to 350
            // at 0.5 gives side 150 and centre (200,200) scaled to (100,100), so the rect runs
            // from 25,25 to 175,175.
            rectSize = (int) (rectSize * scale);
            int center_x = (faceListBean.getDown_right_x() + faceListBean.getUp_left_x()) / 2;
            int center_y = (faceListBean.getDown_right_y() + faceListBean.getUp_left_y()) / 2;
            // No vertical offset is added, so scale must map source pixels directly onto this
            // view.
            int left = (int) (center_x * scale - rectSize / 2);
            int top = (int) (center_y * scale - rectSize / 2);
            int rigth = left + rectSize;
            int bottom = top + rectSize;
            mRectFs.add(new RectF(left, top, rigth, bottom));
        }
        invalidate();
    }
}

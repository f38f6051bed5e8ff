/*
 * Shows a photo with optional rounded-corner clipping and draws four corner-bracket bitmaps around
 * each face box given to setFaceData, scaled from source-image pixels to the view width.
 * setFaceData stores the faces and the source size, then invalidates. onDraw computes scale and a
 * vertical offset into fields that onTouchEvent reuses, so touches line up with the drawing only
 * after a draw with the current data. A release inside a face's square posts a FaceClickEvent on
 * the default EventBus, and the first matching face in list order wins.
 */
package com.melsanex.facelink.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melsanex.facelink.R;
import com.melsanex.facelink.event.FaceClickEvent;
import com.melsanex.facelink.model.response.PhotoDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceImageView extends AppCompatImageView {

    /**
     * Corner radius in pixels, read from the first attribute of the FaceImageView styleable; the
     * default of 0 turns clipping off.
     */
    private int radius;
    /**
     * width and height are cached in onLayout; onDraw uses them for the clip path and for scale.
     */
    private int width;
    private int height;
    /**
     * Faces in source-image pixel coordinates; setFaceData replaces the whole list.
     */
    ArrayList<PhotoDetailModel.BodyBean.FaceListBean> faceList = new ArrayList<>();
    /**
     * Source-to-view factor, set in onDraw as view width over source width and also read by
     * onTouchEvent.
     */
    float scale;
    private int imageWidth;
    private int imageHeight;
    private Paint mPaint;
    Context mContext;
    private Paint mShaderPaint;

    public FaceImageView(Context context) {
        this(context, null);
    }

    public FaceImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(10);

        mShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShaderPaint.setColor(Color.parseColor("#66666666"));
        mShaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FaceImageView, defStyleAttr, 0);
        // Index 0 of the styleable array; a missing attribute gives 0, so nothing is clipped.
        radius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //当我们这个View的大小确定之后，也就是他的width和height确定之后
        //在这里拿到并且赋值。因为拿到这2个参数我们才能去绘制圆角图片
        //这里这个radius就是我们的圆角的半径
        width = getWidth();
        height = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //这里就是裁剪一个圆角的空间
        //如果设置了圆角半径
        if (radius > 0) {
            // Both sides must exceed the radius for the path to stay a rounded rectangle; smaller
            // views draw unclipped.
            if (width > radius && height > radius) {
                // Straight edges are inset by radius, with a quadratic curve at each corner whose
                // control point is the corner itself; radius 20 on a 200-wide view runs the top
                // edge from x 20 to 180.
                Path path = new Path();
                path.moveTo(radius, 0);
                path.lineTo(width - radius, 0);
                path.quadTo(width, 0, width, radius);
                path.lineTo(width, height - radius);
                path.quadTo(width, height, width - radius, height);
                path.lineTo(radius, height);
                path.quadTo(0, height, 0, height - radius);
                path.lineTo(0, radius);
                path.quadTo(0, 0, radius, 0);
                // Clipping before super.onDraw cuts the image, and the clip stays in force for the
                // corner bitmaps drawn after it.
                canvas.clipPath(path);
            }
        }
        super.onDraw(canvas);
        if (!faceList.isEmpty()) {
            // Fits source width to view width: a 1000-wide source in a 500-wide view gives 0.5.
            scale = (float) (width * 1.0 / imageWidth);
            // Centres a shorter scaled image vertically: view 800, image height 1000 at 0.5 gives
            // 500, so offsetY is 150. If the scaled image is not shorter, offsetY is 0.
            if (getHeight() > imageHeight * scale) {
                offsetY = (getHeight() - imageHeight * scale) / 2;
            } else {
                offsetY = 0;
            }
            // The eight corner bitmaps are decoded on every draw and recycled only after the loop,
            // because every face reuses them.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.left_top);
            // The width of the top-left bitmap is the inset for all four corners, so each corner
            // bitmap's far edge lands on the square's edge.
            int size = bitmap.getWidth();
            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.left_bottom);
            Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.right_top);
            Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.right_bottom);
            Bitmap bitmapf1 = BitmapFactory.decodeResource(getResources(), R.mipmap.left_top_orange);
            Bitmap bitmap1f1 = BitmapFactory.decodeResource(getResources(), R.mipmap.left_bottom_orange);
            Bitmap bitmap2f1 = BitmapFactory.decodeResource(getResources(), R.mipmap.right_top_orange);
            Bitmap bitmap3f1 = BitmapFactory.decodeResource(getResources(), R.mipmap.right_bottom_orange);
            int top, left, center_x, center_y, rectSize;
            for (PhotoDetailModel.BodyBean.FaceListBean temp : faceList) {
                int tempWidth = (temp.getDown_right_x() - temp.getUp_left_x());
                int tempHeight = (temp.getDown_right_y() - temp.getUp_left_y());
                // The square's side is the larger box side, scaled: a 200x300 box at 0.5 gives
                // 150.
                if (tempWidth > tempHeight) {
                    rectSize = (int) (tempWidth * scale);
                } else {
                    rectSize = (int) (tempHeight * scale);
                }
                // The sum is halved in integer arithmetic before scaling: x from 100 to 301 gives
                // 200, then 100 at 0.5. Only the y centre gets offsetY.
                center_x = (int) ((temp.getDown_right_x() + temp.getUp_left_x()) / 2 * scale);
                center_y = (int) ((temp.getDown_right_y() + temp.getUp_left_y()) / 2 * scale + offsetY);
                left = center_x - rectSize / 2;
                top = center_y - rectSize / 2;
                // Followed faces (is_follow 1) use the orange set; any other value uses the plain
                // set.
                if (temp.getIs_follow() == 1) {
                    canvas.drawBitmap(bitmapf1, left, top, mPaint);
                    canvas.drawBitmap(bitmap1f1, left, top + rectSize - size, mPaint);
                    canvas.drawBitmap(bitmap2f1, left + rectSize - size, top, mPaint);
                    canvas.drawBitmap(bitmap3f1, left + rectSize - size, top + rectSize - size, mPaint);
                } else {
                    canvas.drawBitmap(bitmap, left, top, mPaint);
                    canvas.drawBitmap(bitmap1, left, top + rectSize - size, mPaint);
                    canvas.drawBitmap(bitmap2, left + rectSize - size, top, mPaint);
                    canvas.drawBitmap(bitmap3, left + rectSize - size, top + rectSize - size, mPaint);
                }
            }
            bitmap1.recycle();
            bitmap.recycle();
            bitmap3.recycle();
            bitmap2.recycle();
            bitmap1f1.recycle();
            bitmapf1.recycle();
            bitmap3f1.recycle();
            bitmap2f1.recycle();
        }
    }

    /**
     * Vertical shift of the scaled image inside the view, written by onDraw and read by
     * onTouchEvent.
     */
    private float offsetY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is checked, so a gesture that ends inside a square counts even if it
        // started elsewhere.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            if (!faceList.isEmpty()) {
                int left, rigth, center_x, center_y;
                int top, bottom, rectSize;
                for (PhotoDetailModel.BodyBean.FaceListBean temp : faceList) {
                    // Uses the same square geometry as onDraw, so hits match what was drawn.
                    int tempWidth = (temp.getDown_right_x() - temp.getUp_left_x());
                    int tempHeight = (temp.getDown_right_y() - temp.getUp_left_y());
                    if (tempWidth > tempHeight) {
                        rectSize = (int) (tempWidth * scale);
                    } else {
                        rectSize = (int) (tempHeight * scale);
                    }
                    center_x = (int) ((temp.getDown_right_x() + temp.getUp_left_x()) / 2 * scale);
                    center_y = (int) ((temp.getDown_right_y() + temp.getUp_left_y()) / 2 * scale + offsetY);
                    left = center_x - rectSize / 2;
                    rigth = center_x + rectSize / 2;
                    top = center_y - rectSize / 2;
                    bottom = center_y + rectSize / 2;
                    // The bounds are strict, so a touch exactly on an edge misses.
                    if (x > left && x < rigth && y > top && y < bottom) {
                        // The y passed is the square's bottom on screen: rawY minus y gives the
                        // view's screen top, then the square's bottom is added. rawY 900 at y 300,
                        // with center_y 250 and side 100, gives 600 + 250 + 50 = 900.
                        FaceClickEvent faceClickEvent = new FaceClickEvent(temp, left, (int) (event.getRawY() - y + center_y + rectSize / 2));
                        EventBus.getDefault().post(faceClickEvent);
                        // Stopping at the first hit means overlapping squares post only one event.
                        break;
                    }
                }
            }
        }
        // The base handler's result is returned whether or not a face was hit.
        return super.onTouchEvent(event);
    }

    private Path getFramePath(int left, int top, int length) {
        Path path = new Path();
        int part = length / 4;
        path.moveTo(left, top + part);
        path.lineTo(left, top);
        path.lineTo(left + part, top);

        path.moveTo(left + 3 * part, top);
        path.lineTo(left + 4 * part, top);
        path.lineTo(left + 4 * part, top + part);

        path.moveTo(left + 4 * part, top + 3 * part);
        path.lineTo(left + 4 * part, top + 4 * part);
        path.lineTo(left + 3 * part, top + 4 * part);

        path.moveTo(left + part, top + 4 * part);
        path.lineTo(left, top + 4 * part);
        path.lineTo(left, top + 3 * part);
        return path;
    }

    /**
     * @param data   人脸数据
     * @param sWidth 原图的宽
     * @param sHeit  原图的高
     */
    public void setFaceData(List<PhotoDetailModel.BodyBean.FaceListBean> data, int sWidth, int sHeit) {
        // Replaces the list rather than appending, copying the caller's items into the field.
        faceList.clear();
        faceList.addAll(data);
        this.imageHeight = sHeit;
        this.imageWidth = sWidth;
        // Forces onDraw, so scale and offsetY are recomputed from the new source size.
        invalidate();
    }
}

/*
 * The view keeps three pieces of shared state. mCropRect comes from the view size and the aspect
 * ratio. mMatrix maps bitmap pixels to view coordinates. mMinScale is the scale at which the
 * bitmap just covers the frame. resetMatrix needs both a bitmap and a non-empty frame, so
 * setImageBitmap, setAspectRatio and onSizeChanged each call it, and the last of them to run sets
 * the image up. Touches go to the scale detector for zooming and are also used for panning.
 * Lifting the fingers starts an eased snap-back, and getCroppedBitmap maps the frame back into
 * bitmap pixels through the inverse matrix.
 */
package com.melsanex.facelink.utils.imageCrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.melsanex.facelink.utils.imageCrop.util.CubicEasing;

/**
 * Shows a bitmap under a fixed crop frame of a given aspect ratio. One finger moves the image, two
 * fingers zoom it; the image always fills the frame, and after a drag it eases back over the frame.
 */
public class CropImageView extends View {

    /**
     * The zoom limit is relative to mMinScale, so the scale stays between the cover scale and five
     * times that scale.
     */
    private static final float MAX_ZOOM = 5f;
    /**
     * The length of the snap-back animation, in milliseconds.
     */
    private static final long SNAP_DURATION = 250;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final RectF mTempRect = new RectF();
    private float mAspectRatio = 1f;
    /**
     * The pinch clamp never lets the scale drop below this value, so zooming out stops once the
     * image just covers the frame.
     */
    private float mMinScale = 1f;
    /**
     * The centre of the fingers at the previous event, used to compute pan deltas.
     */
    private float mLastX, mLastY;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    /**
     * The running snap-back, or null; it is kept so that a new touch can cancel it.
     */
    private SnapBack mSnapBack;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The factor is clamped so the result stays in range. Example: mMinScale 0.5 and
                // scale 2.4 allow at most 2.5, so a factor of 1.2 (giving 2.88) becomes 2.5 / 2.4
                // ≈ 1.04.
                factor = Math.max(mMinScale / scale, Math.min(factor, mMinScale * MAX_ZOOM / scale));
                // Scaling about the focus keeps the point under the fingers in place.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetMatrix();
    }

    /**
     * Width divided by height of the crop frame.
     */
    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        // Before layout the width and height are 0, so the frame comes out empty and resetMatrix
        // does nothing; onSizeChanged does the setup later.
        layoutCropRect(getWidth(), getHeight());
        resetMatrix();
    }

    /**
     * The part of the bitmap inside the frame, in the bitmap's own pixels; null before layout.
     */
    public Bitmap getCroppedBitmap() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The matrix holds only a positive uniform scale and a translation, so it can be inverted.
        mMatrix.invert(inverse);
        mTempRect.set(mCropRect);
        inverse.mapRect(mTempRect);
        // The result is rounded to whole pixels and clamped to the bitmap, e.g. a mapped left edge
        // of -0.4 becomes 0.
        int left = Math.max(0, Math.round(mTempRect.left));
        int top = Math.max(0, Math.round(mTempRect.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(mTempRect.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(mTempRect.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCropRect(w, h);
        resetMatrix();
    }

    /**
     * The largest frame of the aspect ratio that fits the view with a 16dp margin, centred.
     */
    private void layoutCropRect(int w, int h) {
        // Example: a 1080x1920 view at density 3 has a 48px margin, leaving 984x1824. At ratio 1
        // the frame is 984x984, with its top at (1920 - 984) / 2 = 468.
        float margin = 16 * getResources().getDisplayMetrics().density;
        float availW = w - 2 * margin;
        float availH = h - 2 * margin;
        if (availW <= 0 || availH <= 0) {
            mCropRect.setEmpty();
            return;
        }
        float cropW = availW;
        float cropH = availW / mAspectRatio;
        if (cropH > availH) {
            cropH = availH;
            cropW = availH * mAspectRatio;
        }
        mCropRect.set((w - cropW) / 2, (h - cropH) / 2, (w + cropW) / 2, (h + cropH) / 2);
    }

    /**
     * Scales the bitmap to just cover the frame and centres it there.
     */
    private void resetMatrix() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        // Taking the larger ratio makes both sides cover the frame. Example: a 984x984 frame and a
        // 4000x3000 bitmap give max(0.246, 0.328) = 0.328, so the image is about 1312x984 and
        // overhangs on the left and right.
        mMinScale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mCropRect.centerY() - mBitmap.getHeight() * mMinScale / 2);
        invalidate();
    }

    /**
     * Only uniform scales and translations are applied, so MSCALE_X is the current zoom.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        }
        if (mCropRect.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Four bands dim the area around the frame without covering the frame itself.
        canvas.drawRect(0, 0, w, mCropRect.top, mDimPaint);
        canvas.drawRect(0, mCropRect.bottom, w, h, mDimPaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mDimPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, w, mCropRect.bottom, mDimPaint);
        canvas.drawRect(mCropRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        // The detector sees every event first, so a two-finger move both zooms and pans.
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The image follows the centre of the fingers that stay down.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // Averaging over the fingers that stay down makes the last position jump at POINTER_UP.
        // Example: fingers at x=100 and x=300 give 200, and when the second lifts mLastX becomes
        // 100, so the image does not jump.
        float x = count == 0 ? mLastX : sumX / count;
        float y = count == 0 ? mLastY : sumY / count;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a pending snap-back so it does not fight the new drag.
                if (mSnapBack != null) {
                    removeCallbacks(mSnapBack);
                    mSnapBack = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is not limited here; coverage of the frame is restored only when the
                // fingers lift.
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapBack();
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    /**
     * Moves the image back so that it covers the frame again.
     */
    private void snapBack() {
        // Maps the bitmap's bounds through the matrix to get the image's rectangle on screen.
        mTempRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mTempRect);
        float dx = 0, dy = 0;
        // Because the scale is at least mMinScale, the image is at least as wide as the frame, so
        // only one side can be short. Example: image left 120 and frame left 48 give dx = -72.
        if (mTempRect.left > mCropRect.left) {
            dx = mCropRect.left - mTempRect.left;
        } else if (mTempRect.right < mCropRect.right) {
            dx = mCropRect.right - mTempRect.right;
        }
        if (mTempRect.top > mCropRect.top) {
            dy = mCropRect.top - mTempRect.top;
        } else if (mTempRect.bottom < mCropRect.bottom) {
            dy = mCropRect.bottom - mTempRect.bottom;
        }
        if (dx != 0 || dy != 0) {
            mSnapBack = new SnapBack(dx, dy);
            post(mSnapBack);
        }
    }

    private class SnapBack implements Runnable {
        private final float mDx, mDy;
        /**
         * The start time is taken when snapBack creates the runnable, just before posting it.
         */
        private final long mStart = SystemClock.uptimeMillis();
        /**
         * The distance already applied, so each frame adds only the step to the eased target.
         */
        private float mDoneX, mDoneY;

        SnapBack(float dx, float dy) {
            mDx = dx;
            mDy = dy;
        }

        @Override
        public void run() {
            // Time is capped at the duration, so the last frame uses the full duration and the
            // animation then ends.
            float time = Math.min(SNAP_DURATION, SystemClock.uptimeMillis() - mStart);
            float x = CubicEasing.easeOut(time, 0, mDx, SNAP_DURATION);
            float y = CubicEasing.easeOut(time, 0, mDy, SNAP_DURATION);
            mMatrix.postTranslate(x - mDoneX, y - mDoneY);
            mDoneX = x;
            mDoneY = y;
            invalidate();
            if (time < SNAP_DURATION) {
                // Runs again on the next animation frame.
                postOnAnimation(this);
            } else {
                mSnapBack = null;
            }
        }
    }
}

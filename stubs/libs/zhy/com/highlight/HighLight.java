/*
 * Stand-in for HighLight (zhy.com.highlight) written for this project: only the members the app
 * calls.
 *
 * A guide overlay over the whole activity: show() lays a dark mask over the window's decor view,
 * lights the current highlighted view through its RectLightShape, and shows that highlight's tip
 * layout, placed by its OnBaseCallback. next() moves to the following highlight, remove() takes
 * the overlay away. The overlay takes all touches; the tip layout's own buttons (e.g.
 * android:onClick handlers of the activity) decide when to go on.
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.RectLightShape;

public class HighLight {

    private static final int MASK_COLOR = 0xCC000000;

    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public static class ViewPosInfo {
        public int layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public OnBaseCallback onPosCallback;
        public RectLightShape lightShape;
    }

    private final Activity mActivity;
    private final List<ViewPosInfo> mInfos = new ArrayList<>();
    private int mCurrent;
    private FrameLayout mOverlay;

    public HighLight(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mActivity = (Activity) context;
    }

    /** Adds one highlight: the view to light, the tip layout, where to put it, how to light it. */
    public HighLight addHighLight(View view, int decorLayoutId, OnBaseCallback onPosCallback, RectLightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.view = view;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        mInfos.add(info);
        return this;
    }

    public HighLight show() {
        if (mOverlay != null || mInfos.isEmpty()) {
            return this;
        }
        mOverlay = new FrameLayout(mActivity) {
            private Bitmap mMask;

            @Override
            protected void onDraw(Canvas canvas) {
                if (getWidth() == 0 || getHeight() == 0) {
                    return;
                }
                if (mMask == null || mMask.getWidth() != getWidth() || mMask.getHeight() != getHeight()) {
                    mMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                }
                mMask.eraseColor(MASK_COLOR);
                ViewPosInfo info = mInfos.get(mCurrent);
                (info.lightShape != null ? info.lightShape : new RectLightShape()).draw(mMask, info);
                canvas.drawBitmap(mMask, 0, 0, null);
            }
        };
        mOverlay.setWillNotDraw(false);
        mOverlay.setClickable(true);
        decor().addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showCurrent();
        return this;
    }

    public boolean isShowing() {
        return mOverlay != null;
    }

    /** True when a highlight follows the one shown. */
    public boolean isNext() {
        return mCurrent < mInfos.size() - 1;
    }

    public HighLight next() {
        if (mOverlay != null && isNext()) {
            mCurrent++;
            showCurrent();
        }
        return this;
    }

    public void remove() {
        if (mOverlay != null) {
            decor().removeView(mOverlay);
            mOverlay = null;
        }
    }

    private ViewGroup decor() {
        return (ViewGroup) mActivity.getWindow().getDecorView();
    }

    private void showCurrent() {
        ViewGroup decor = decor();
        ViewPosInfo info = mInfos.get(mCurrent);
        int[] decorPos = new int[2];
        int[] viewPos = new int[2];
        decor.getLocationInWindow(decorPos);
        info.view.getLocationInWindow(viewPos);
        float left = viewPos[0] - decorPos[0];
        float top = viewPos[1] - decorPos[1];
        info.rectF = new RectF(left, top, left + info.view.getWidth(), top + info.view.getHeight());
        info.marginInfo = new MarginInfo();
        if (info.onPosCallback != null) {
            info.onPosCallback.getPosition(decor.getWidth() - info.rectF.right, decor.getHeight() - info.rectF.bottom,
                    info.rectF, info.marginInfo);
        }

        mOverlay.removeAllViews();
        View tip = LayoutInflater.from(mActivity).inflate(info.layoutId, mOverlay, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(tip.getLayoutParams());
        MarginInfo margin = info.marginInfo;
        if (margin.rightMargin != 0) {
            lp.gravity = Gravity.RIGHT;
            lp.rightMargin = (int) margin.rightMargin;
        } else {
            lp.gravity = Gravity.LEFT;
            lp.leftMargin = (int) margin.leftMargin;
        }
        if (margin.bottomMargin != 0) {
            lp.gravity |= Gravity.BOTTOM;
            lp.bottomMargin = (int) margin.bottomMargin;
        } else {
            lp.gravity |= Gravity.TOP;
            lp.topMargin = (int) margin.topMargin;
        }
        mOverlay.addView(tip, lp);
        mOverlay.invalidate();
    }
}

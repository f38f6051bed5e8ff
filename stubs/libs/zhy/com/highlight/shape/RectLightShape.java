/*
 * Stand-in for HighLight (zhy.com.highlight) written for this project: only the members the app
 * calls. Lights a rectangle: clears the highlighted view's rect out of the dark mask.
 */
package zhy.com.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import zhy.com.highlight.HighLight;

public class RectLightShape {

    /** Called by HighLight with its mask bitmap; draws the lit area of viewPosInfo into it. */
    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(bitmap).drawRect(viewPosInfo.rectF, paint);
    }

    /** Lets HighLight reach the protected drawShape from its own package. */
    public final void draw(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        drawShape(bitmap, viewPosInfo);
    }
}

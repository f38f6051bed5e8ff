/*
 * Stand-in for HighLight (zhy.com.highlight) written for this project: only the members the app
 * calls. Places the tip of one highlight.
 */
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback {

    /** Extra distance a callback may add to the margins it sets; 0 here. */
    protected float offset;

    /**
     * rectF is the highlighted view in the overlay's coordinates; rightMargin and bottomMargin
     * are its distances to the overlay's right and bottom edges. Fill marginInfo: the tip sits at
     * leftMargin/topMargin from the overlay's left/top, or, where rightMargin/bottomMargin are
     * set, at that distance from its right/bottom.
     */
    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}

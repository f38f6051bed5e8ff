/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout) written for this project:
 * only the members the app calls. A header view that SmartRefreshLayout shows above its content
 * and tells about the refresh gesture.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

public interface RefreshHeader {

    /** The view that is put above the content. */
    View getView();

    /** Resolved colours from RefreshLayout.setPrimaryColorsId: [0] background, [1] foreground. */
    void setPrimaryColors(@ColorInt int... colors);

    /** The user drags the content down; percent is the pulled distance / header height. */
    void onPulling(float percent);

    /** The refresh starts (released past the header height, or autoRefresh()). */
    void onStartRefresh();

    /** finishRefresh(success) was called: the header closes. */
    void onFinish(boolean success);
}

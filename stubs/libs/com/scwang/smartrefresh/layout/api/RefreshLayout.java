/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout) written for this project:
 * only the members the app calls. The layout type handed to listeners and header creators.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {

    /** Colour resources for the header: [0] its background, [1] its foreground (text, spinner). */
    void setPrimaryColorsId(@ColorRes int... primaryColorId);
}

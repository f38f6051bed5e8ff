/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout) written for this project:
 * only the members the app calls. Makes the header of every SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}

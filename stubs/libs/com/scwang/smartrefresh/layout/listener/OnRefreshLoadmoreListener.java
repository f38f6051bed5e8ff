/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout) written for this project:
 * only the members the app calls. Told when a refresh or a load-more starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}

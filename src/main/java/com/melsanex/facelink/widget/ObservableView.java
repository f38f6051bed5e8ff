/*
 * Contract for asking a scrolling view about its top and bottom and sending it to the top.
 */
package com.melsanex.facelink.widget;

/**
 * scrollView接口
 */

public interface ObservableView {

    boolean isBottom();

    boolean isTop();

    void goTop();
}

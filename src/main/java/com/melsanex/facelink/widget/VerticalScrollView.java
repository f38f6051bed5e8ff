package com.melsanex.facelink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling content of the upper detail page. VerticalSlide, its ancestor, asks it whether it
 * can still scroll before it takes a vertical drag for itself.
 */
public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

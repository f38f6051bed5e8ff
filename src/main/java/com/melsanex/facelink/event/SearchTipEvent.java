/*
 * Carries one Android View reference in a public field, set by the constructor.
 */
package com.melsanex.facelink.event;

import android.view.View;

public class SearchTipEvent {
    public View view;

    public SearchTipEvent(View view) {
        this.view = view;
    }
}

/*
 * Carries one Android View reference in a public field, set by the constructor.
 */
package com.melsanex.facelink.event;

import android.view.View;

public class FocusPhotoTipsEvent {
    public View faceView;

    public FocusPhotoTipsEvent(View faceView) {
        this.faceView = faceView;
    }
}

/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview) written for this project: only the
 * members the app calls. A tap on the photo; x and y are 0..1 across the shown image.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}

/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview) written for this project: only the
 * members the app calls. A tap on the view beside the shown image.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}

/*
 * Square face box from a corner and side length.
 */
package com.melsanex.facelink.model.response;

public class ProcessedFaceInfoModel {
    public int size;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int centerX;
    public int centerY;
    public String imageUrl;

    public ProcessedFaceInfoModel(int left, int top, int size, int centerX, int centerY) {
        this.left = left;
        this.top = top;
        this.size = size;
        this.centerX = centerX;
        this.centerY = centerY;
        // Derived once: left 10, top 20, size 50 give right 60 and bottom 70; later field edits
        // don't recompute them.
        this.right = left + size;
        this.bottom = top + size;
    }
}

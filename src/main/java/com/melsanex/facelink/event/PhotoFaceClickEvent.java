/*
 * Records a face tap: kind (one of the two TYPE constants), x and y, face id, onTop flag and face
 * height come from the constructor.
 */
package com.melsanex.facelink.event;

public class PhotoFaceClickEvent {

    public static final int TYPE_PHOTO_FACE = 0;
    public static final int TYPE_BOTTOM_FACE = 1;

    public int x;
    public int y;
    public long faceId;
    public int type;
    /**
     * Not set by the constructor, so it reads 0 until a caller assigns it directly.
     */
    public int position;

    public boolean onTop;
    public int faceHeight;

    public PhotoFaceClickEvent(int type, int x, int y, long faceId,boolean onTop,int faceHeight) {
        this.x = x;
        this.y = y;
        this.faceId = faceId;
        this.onTop = onTop;
        this.faceHeight = faceHeight;
        this.type = type;
    }
}

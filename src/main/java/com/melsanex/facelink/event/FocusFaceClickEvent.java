/*
 * Records a face tap: its kind (one of the two TYPE constants), x and y, face id, list position,
 * an onTop flag and face height, all set by the constructor.
 */
package com.melsanex.facelink.event;

public class FocusFaceClickEvent {

    public static final int TYPE_PHOTO_FACE = 0;
    public static final int TYPE_BOTTOM_FACE = 1;

    public int x;
    public int y;
    public long faceId;
    public int position;
    /**
     * Not range-checked: any int passed is stored, including values other than the two TYPE
     * constants.
     */
    public int type;

    public boolean onTop;
    public int faceHeight;

    public FocusFaceClickEvent(int type, int x, int y, long faceId, int position,boolean onTop,int faceHeight) {
        this.x = x;
        this.y = y;
        this.faceId = faceId;
        this.position = position;
        this.onTop = onTop;
        this.faceHeight = faceHeight;
        this.type = type;
    }
}

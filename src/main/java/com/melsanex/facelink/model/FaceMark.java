/*
 * Tags a face id with one of three kinds from the TYPE constants and, optionally, a user id; a
 * wannaRelease flag starts false and has a getter and setter.
 */
package com.melsanex.facelink.model;

public class FaceMark {

    public static final int TYPE_FACE = 0;
    public static final int TYPE_BIND_TOP = 1;
    public static final int TYPE_BIND_BOTTOM = 2;

    public long faceId;
    public long userId;
    public int type;

    public boolean wannaRelease;

    public boolean isWannaRelease() {
        return wannaRelease;
    }

    public void setWannaRelease(boolean wannaRelease) {
        this.wannaRelease = wannaRelease;
    }

    /**
     * Leaves userId at 0, which only the three-argument form sets.
     */
    public FaceMark(int type, long faceId) {
        this.type = type;
        this.faceId = faceId;
    }

    public FaceMark(int type, long faceId, long userId) {
        this.type = type;
        this.faceId = faceId;
        this.userId = userId;
    }

}

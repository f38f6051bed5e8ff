/*
 * Carries a photo id, follow flag and face id, all set by the constructor and each readable and
 * replaceable through a getter and setter.
 */
package com.melsanex.facelink.event;

public class FromDetailFollowFaceEvent {

    long photoId;
    int followFlag;
    long faceId;

    /**
     * Argument order is photo id, flag, face id; swapping the two long ids still compiles, so
     * callers must keep this order.
     */
    public FromDetailFollowFaceEvent(long photoId, int followFlag, long faceId) {
        this.followFlag = followFlag;
        this.faceId = faceId;
        this.photoId = photoId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public long getFaceId() {
        return faceId;
    }

    public void setFaceId(long faceId) {
        this.faceId = faceId;
    }
}

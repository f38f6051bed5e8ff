/*
 * Carries a photo id and fav flag from the constructor, plus a face id that stays 0 unless
 * setFaceId is called; each field has a getter and setter.
 */
package com.melsanex.facelink.event;

public class FromDetailFavEvent {
    long photoId;
    int favFlag;
    long faceId;

    public FromDetailFavEvent(long photoId, int favFlag) {
        this.favFlag = favFlag;
        this.photoId = photoId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public int getFavFlag() {
        return favFlag;
    }

    public void setFavFlag(int favFlag) {
        this.favFlag = favFlag;
    }

    public long getFaceId() {
        return faceId;
    }

    public void setFaceId(long faceId) {
        this.faceId = faceId;
    }
}

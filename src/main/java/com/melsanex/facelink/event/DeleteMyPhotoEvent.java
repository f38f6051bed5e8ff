/*
 * Carries one photo id, set by the constructor and read through getPhotoId.
 */
package com.melsanex.facelink.event;

public class DeleteMyPhotoEvent {
    long photoId;

    public DeleteMyPhotoEvent(long photoId) {
        this.photoId = photoId;
    }

    public long getPhotoId() {
        return photoId;
    }
}

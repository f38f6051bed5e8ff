/*
 * Carries a list position and face id; the constructor takes position before face id.
 */
package com.melsanex.facelink.event;

public class LikeFaceEvent {
    public long faceId;
    public int position;
    public LikeFaceEvent(int position,long face_id) {
        this.faceId = face_id;
        this.position = position;
    }
}

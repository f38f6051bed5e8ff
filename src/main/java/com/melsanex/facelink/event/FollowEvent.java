/*
 * Pairs an id with an integer state in a plain mutable event object.
 */
package com.melsanex.facelink.event;

public class FollowEvent {
    public long id;
    public int state;

    public FollowEvent(long id, int state) {
        this.id = id;
        this.state = state;
    }
}

/*
 * Carries one int position, set by the constructor and read through getPosition.
 */
package com.melsanex.facelink.event;

public class OthersReleaseUnlockEvent {
    int position;

    public int getPosition() {
        return position;
    }

    public OthersReleaseUnlockEvent(int position) {
        this.position = position;
    }
}

/*
 * Carries one int position, set by the constructor and read through getPosition.
 */
package com.melsanex.facelink.event;

public class SearchPhotoUnlockEvent {

    int position;

    public SearchPhotoUnlockEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

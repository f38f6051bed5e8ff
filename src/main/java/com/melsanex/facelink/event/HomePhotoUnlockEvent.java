/*
 * Carries one int position, set by the constructor and read through getPosition.
 */
package com.melsanex.facelink.event;

public class HomePhotoUnlockEvent {

    int position;

    public HomePhotoUnlockEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

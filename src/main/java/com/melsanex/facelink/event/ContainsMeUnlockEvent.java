/*
 * Carries one int position, set by the constructor and read through getPosition.
 */
package com.melsanex.facelink.event;

public class ContainsMeUnlockEvent {

    int position;

    public int getPosition() {
        return position;
    }

    public ContainsMeUnlockEvent(int position) {
        this.position = position;
    }
}

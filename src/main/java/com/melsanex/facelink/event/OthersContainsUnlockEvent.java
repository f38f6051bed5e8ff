/*
 * Carries one int position, set by the constructor and read through getPosition; nothing here
 * changes it.
 */
package com.melsanex.facelink.event;

public class OthersContainsUnlockEvent {
    int position;

    public int getPosition() {
        return position;
    }

    public OthersContainsUnlockEvent(int position) {
        this.position = position;
    }
}

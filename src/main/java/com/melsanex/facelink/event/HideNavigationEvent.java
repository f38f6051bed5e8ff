/*
 * Carries one public boolean, hide, set by the constructor.
 */
package com.melsanex.facelink.event;

public class HideNavigationEvent {
    public boolean hide;

    public HideNavigationEvent(boolean hide) {
        this.hide = hide;
    }
}

/*
 * Carries one image URL string, stored as given, in a public field.
 */
package com.melsanex.facelink.event;

public class DingEvent {
    public DingEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String imgUrl;
}

/*
 * Carries one browse id in a private field with no setter, so it cannot change after construction.
 */
package com.melsanex.facelink.event;

public class HudongMessageBrowseEvent {

    private long browseId;

    public HudongMessageBrowseEvent(long browseId) {
        this.browseId = browseId;
    }


    public long getBrowseId() {
        return browseId;
    }

}

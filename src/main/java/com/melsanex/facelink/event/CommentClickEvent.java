/*
 * Carries a comment id and a name as a plain event object with public mutable fields.
 */
package com.melsanex.facelink.event;

public class CommentClickEvent {
    public long commentId;
    public String name;

    public CommentClickEvent(long commentId, String name) {
        this.commentId = commentId;
        this.name = name;
    }
}

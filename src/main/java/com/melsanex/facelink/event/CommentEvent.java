/*
 * Marker class with no fields or methods; its type alone is the signal.
 */
package com.melsanex.facelink.event;

public class CommentEvent {
}

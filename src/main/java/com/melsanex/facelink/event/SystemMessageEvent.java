/*
 * Marker class with no fields or methods; receivers learn only its type.
 */
package com.melsanex.facelink.event;

public class SystemMessageEvent {
}

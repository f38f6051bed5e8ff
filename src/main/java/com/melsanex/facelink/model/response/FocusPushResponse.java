/*
 * Declares no fields or methods, so it exists only as a type.
 */
package com.melsanex.facelink.model.response;

public class FocusPushResponse {
}

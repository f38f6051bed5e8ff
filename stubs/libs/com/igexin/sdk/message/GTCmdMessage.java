/*
 * Stand-in for the GeTui push SDK (com.igexin.sdk) written for this project: only the members the
 * app calls. The result of a push command; the app only receives it as a parameter type.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}

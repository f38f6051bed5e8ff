/*
 * Holds an int result code and a String body, both with package access.
 */
package com.melsanex.facelink.model.response;

public class LoginResponse {
    int result;
    String body;
}

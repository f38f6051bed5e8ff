/*
 * Holds one body string; nothing here assigns it, so getBody returns null unless the field is set
 * elsewhere.
 */
package com.melsanex.facelink.model;

public class StringErrorModel {

  String body;

  public String getBody() {
    return body;
  }
}

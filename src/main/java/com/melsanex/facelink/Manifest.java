package com.melsanex.facelink;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String facelink = "getui.permission.GetuiService.com.melsanex.facelink";
  }
}

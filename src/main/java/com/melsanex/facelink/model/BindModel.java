/*
 * Plain holder of a face id, user id, name and an int anonymity flag; no constructor or methods.
 */
package com.melsanex.facelink.model;

public class BindModel {
    public long faceId;
    public long userId;
    public String name;
    public int isAnonymity; // 是否匿名人脸
}

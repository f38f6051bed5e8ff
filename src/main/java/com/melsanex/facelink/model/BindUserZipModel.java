/*
 * Holds one face binding's user, title, flags and face data as plain fields with getters and
 * setters. Being Serializable with only primitive and String fields, it can travel whole as an
 * Intent extra.
 */
package com.melsanex.facelink.model;

import java.io.Serializable;

/**
 * A face binding chosen on the bind screen (a friend, a suggested user or a typed name), passed
 * between activities as a Serializable extra.
 */
public class BindUserZipModel implements Serializable {

    /**
     * Fields that are never set keep Java defaults through serialization: 0 for the ids and
     * coordinates, false for the flags and null for the strings.
     */
    private long userId;
    private String userName;
    private String userIcon;
    private String title;
    /**
     * select and anonymity are independent flags; nothing in this class ties one to the other.
     */
    private boolean select;
    private boolean anonymity;
    private long faceId;
    private String facePicUrl;
    /**
     * The four ints are stored as given, with no check that the right_bottom values exceed the
     * left_up ones. A width such as right_bottom_x 300 minus left_up_x 120, giving 180, is left to
     * callers.
     */
    private int left_up_x;
    private int left_up_y;
    private int right_bottom_x;
    private int right_bottom_y;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public long getFaceId() {
        return faceId;
    }

    public void setFaceId(long faceId) {
        this.faceId = faceId;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }

    public void setFacePicUrl(String facePicUrl) {
        this.facePicUrl = facePicUrl;
    }

    public int getLeft_up_x() {
        return left_up_x;
    }

    public void setLeft_up_x(int left_up_x) {
        this.left_up_x = left_up_x;
    }

    public int getLeft_up_y() {
        return left_up_y;
    }

    public void setLeft_up_y(int left_up_y) {
        this.left_up_y = left_up_y;
    }

    public int getRight_bottom_x() {
        return right_bottom_x;
    }

    public void setRight_bottom_x(int right_bottom_x) {
        this.right_bottom_x = right_bottom_x;
    }

    public int getRight_bottom_y() {
        return right_bottom_y;
    }

    public void setRight_bottom_y(int right_bottom_y) {
        this.right_bottom_y = right_bottom_y;
    }
}

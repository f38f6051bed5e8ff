/*
 * Groups seven lists, each holding a different response body type, into one object so several
 * results can travel together. Every list is created empty at construction, so a reader finds an
 * empty list, not null, for any part that was never filled.
 */
package com.melsanex.facelink.model;

import com.melsanex.facelink.model.response.FocusMaybeIResponse;
import com.melsanex.facelink.model.response.FocusPhotoListResponse;
import com.melsanex.facelink.model.response.FocusRecommendFriendResponse;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.model.response.MaybeClaimResponse;
import com.melsanex.facelink.model.response.MyReleaseFaceResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;

import java.util.ArrayList;

/**
 * 用作聚合Focus页面多个接口结果的javabean.
 */
public class FocusZip {

    public ArrayList<MyReleaseFaceResponse.BodyBean> faceList = new ArrayList<>();

    public ArrayList<FocusPhotoListResponse.BodyBean> photoList = new ArrayList<>();

    public ArrayList<FocusRecommendFriendResponse.BodyBean> recommendList = new ArrayList<>();

    /**
     * Unlike the other lists, holds face entries nested inside photo detail bodies rather than a
     * top-level response body.
     */
    public ArrayList<PhotoDetailModel.BodyBean.FaceListBean> withMeList = new ArrayList<>();

    public ArrayList<FocusMaybeIResponse.BodyBean> maybeIList = new ArrayList<>();

    public ArrayList<MaybeClaimResponse.BodyBean> maybeAndClaimList = new ArrayList<>();

    public ArrayList<HotFaceResponse.BodyBean> hotFaceList = new ArrayList<>();

}

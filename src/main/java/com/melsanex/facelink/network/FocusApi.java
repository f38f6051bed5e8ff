/*
 * Retrofit GET endpoints for the focus screens, each returning an Observable that Retrofit's
 * RxJava adapter executes on subscription. Several paths end in a literal 1 rather than a page
 * parameter, so those calls always request that fixed segment. The paged calls take the page
 * number as the last path segment.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.FocusFaceWithMeResponse;
import com.melsanex.facelink.model.response.FocusMaybeIResponse;
import com.melsanex.facelink.model.response.FocusPhotoListResponse;
import com.melsanex.facelink.model.response.FocusRecommendFriendResponse;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.model.response.MaybeClaimResponse;
import com.melsanex.facelink.model.response.MyReleaseFaceResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface FocusApi {

    @GET("/rest/photo/maybei/1")
    Observable<FocusMaybeIResponse> getMaybeI();

    @GET("/rest/photo/myphotoclaimface/1")
    Observable<BaseResponse> getClaimInfo();

    @GET("/rest/photo/maybeclaim/1")
    Observable<MaybeClaimResponse> getMaybeAndClaim();

    @GET("/rest/photo/facewithme")
    Observable<FocusFaceWithMeResponse> getFaceWithMe();

    /**
     * faceId fills the face_id segment, and the trailing segment is fixed at 1.
     */
    @GET("/rest/photo/faceclaim/{face_id}/1")
    Observable<FocusFaceWithMeResponse> getFaceClaimRecord(@Path("face_id") long faceId);

    @GET("/rest/photo/myphotoface/{page}")
    Observable<MyReleaseFaceResponse> getMyReleaseFace(@Path("page") int page);

    @GET("/rest/photo/list/{page}")
    Observable<FocusPhotoListResponse> getPhotoList(@Path("page") int page);

    @GET("/rest/photo/hotface")
    Observable<HotFaceResponse> getHotFace();

    /**
     * Same path as MessageApi.getRecommandFriendList, but parsed into a different response type.
     */
    @GET("/rest/photo/twicerecommend/{page}")
    Observable<FocusRecommendFriendResponse> getRecommandFriends(@Path("page") int page);
}

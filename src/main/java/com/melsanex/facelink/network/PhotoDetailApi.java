/*
 * Retrofit endpoints for a single photo and its faces: details, face lists, comments, claims,
 * likes, favourites, follows, anonymity, editing and deletion, plus lock browsing. Read calls are
 * GETs with ids and page numbers in the path. Changes are POSTs with a prebuilt RequestBody,
 * except deleteComment, which sends only the comment id in the path. Each method returns an
 * Observable typed to the response model the caller expects.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.AddBrowseResponse;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.ClaimRecordResponse;
import com.melsanex.facelink.model.response.CommentResponse;
import com.melsanex.facelink.model.response.FaceListModel;
import com.melsanex.facelink.model.response.FavResultModel;
import com.melsanex.facelink.model.response.FollowResponse;
import com.melsanex.facelink.model.response.LikeListResponse;
import com.melsanex.facelink.model.response.LikeModel;
import com.melsanex.facelink.model.response.PhotoCommentModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface PhotoDetailApi {

    @GET("/rest/photo/photoinfo/{flag}/{photo_id}")
    Observable<PhotoDetailModel> getDetail(@Path("flag") int type, @Path("photo_id") long photoId);

    @GET("/rest/photo/facelist/{flag}/{photo_id}")
    Observable<FaceListModel> getFaceInfo(@Path("flag") long type, @Path("photo_id") long photoId);

    /**
     * Path values are matched by annotation name, so the argument named photoId fills the faceId
     * segment.
     */
    @GET("/rest/photo/facecomment/{faceId}/{page}")
    Observable<PhotoCommentModel> getCommentList(@Path("faceId") long photoId, @Path("page") int page);

    /**
     * claiminfo and faceclaim both return ClaimRecordResponse. getClaimRecord always requests page
     * 1 of the record.
     */
    @GET("/rest/photo/claiminfo/{face_id}")
    Observable<ClaimRecordResponse> getClaimInfo(@Path("face_id") long faceId);

    @GET("/rest/photo/faceclaim/{face_id}/1")
    Observable<ClaimRecordResponse> getClaimRecord(@Path("face_id") long faceId);

    /**
     * Same path as HomeApi.searchFace, but only the BaseResponse fields are parsed here.
     */
    @POST("/rest/photo/search")
    Observable<BaseResponse> searchFace(@Body RequestBody params);

    /**
     * claim posts to claimbycard, while claimMaybeI posts to claim. Both bodies are built by the
     * caller.
     */
    @POST("/rest/photo/claimbycard")
    Observable<BaseResponse> claim(@Body RequestBody params);

    @POST("/rest/photo/passclaim")
    Observable<BaseResponse> passClaim(@Body RequestBody params);

    @POST("/rest/photo/comment")
    Observable<CommentResponse> comment(@Body RequestBody params);

    @POST("/rest/photo/fav")
    Observable<FavResultModel> favorite(@Body RequestBody params);

    @POST("/rest/photo/like")
    Observable<LikeModel> like(@Body RequestBody params);

    @POST("/rest/photo/anonymity")
    Observable<BaseResponse> setAnonymity(@Body RequestBody params);

    @POST("/rest/follow/add")
    Observable<FollowResponse> follow(@Body RequestBody params);

    @POST("/rest/follow/cancel")
    Observable<BaseResponse> unfollow(@Body RequestBody params);

    /**
     * Follow and like lists share LikeListResponse and are paged by the last path segment.
     */
    @GET("/rest/photo/followlist/{face_id}/{page}")
    Observable<LikeListResponse> getFollowList(@Path("face_id") long faceId, @Path("page") int page);

    @GET("/rest/photo/likelist/{face_id}/{page}")
    Observable<LikeListResponse> getThumbUpList(@Path("face_id") long faceId, @Path("page") int page);

    @POST("/rest/photo/del")
    Observable<BaseResponse> deletePhoto(@Body RequestBody params);

    /**
     * A POST with no body, so the comment id in the path is the whole request payload.
     */
    @POST("/rest/photo/delcomment/{comment_id}")
    Observable<BaseResponse> deleteComment(@Path("comment_id") long commentId);

    @POST("/rest/photo/edit")
    Observable<BaseResponse> editPhoto(@Body RequestBody params);

    @POST("/rest/photo/claim")
    Observable<BaseResponse> claimMaybeI(@Body RequestBody params);

    @POST("/rest/photo/addbrowe")
    Observable<AddBrowseResponse> browseLock(@Body RequestBody params);

    /**
     * The id fills browe_history_id, matching the spelling of the server path.
     */
    @GET("/rest/photo/readbrowe/{browe_history_id}")
    Observable<BaseResponse> readBrowse(@Path("browe_history_id") long browse_history_id);

    @GET("/rest/photo/clearnewmsg/{face_id}")
    Observable<BaseResponse> cleanNewMsg(@Path("face_id") long faceId);
}

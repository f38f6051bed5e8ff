/*
 * Retrofit endpoints for friend-related messaging: new-friend checks, accepting or ignoring
 * requests, claims, and paged lists of people who may match the user or want to be friends. It
 * also covers the friend list and sending chat messages. POST calls take a prebuilt RequestBody,
 * and every call returns an Observable executed on subscription.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.FriendListResponse;
import com.melsanex.facelink.model.response.HasNewFriendResponse;
import com.melsanex.facelink.model.response.MaybeIResponse;
import com.melsanex.facelink.model.response.RecommandFriendResponse;
import com.melsanex.facelink.model.response.WannaBeFriendListResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface MessageApi {
    @GET("/rest/photo/recommendfriend")
    Observable<HasNewFriendResponse> getNewfiends();

    @POST("/rest/photo/passfriend")
    Observable<BaseResponse> acceptFriend(@Body RequestBody req);

    @POST("/rest/photo/ignorefriend")
    Observable<BaseResponse> ignoreFriend(@Body RequestBody req);

    @POST("/rest/photo/recommendtask")
    Observable<BaseResponse> refreshData(@Body RequestBody req);

    /**
     * Paged form of FocusApi.getMaybeI, which always asks for page 1.
     */
    @GET("/rest/photo/maybei/{page}")
    Observable<MaybeIResponse> getMaybeIList(@Path("page") int page);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of from the host root.
     */
    @POST("rest/photo/claim")
    Observable<BaseResponse> claim(@Body RequestBody req);

    @GET("/rest/photo/friendlist/{page}")
    Observable<WannaBeFriendListResponse> getWannaBeFriendList(@Path("page") int page);

    @GET("/rest/user/myfriend")
    Observable<FriendListResponse> getFriendsList();

    @GET("/rest/photo/twicerecommend/{page}")
    Observable<RecommandFriendResponse> getRecommandFriendList(@Path("page") int page);

    @POST("/rest/chat/send")
    Observable<BaseResponse> sendMessage(@Body RequestBody params);
}

/*
 * Retrofit declarations for profile, photo, favorite, follow, friend, search, launch and report
 * calls on user accounts. Paging and identifiers travel mostly as path segments, while changes go
 * as POST request bodies. Each call is an rx Observable that sends its request on subscribe,
 * through the proxy RetrofitHelper builds on its shared client, so the session cookie is attached.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.AddFriendResponse;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.ContainsMeResponse;
import com.melsanex.facelink.model.response.FollowUserResponse;
import com.melsanex.facelink.model.response.LaunchTimeResponse;
import com.melsanex.facelink.model.response.MyFavResult;
import com.melsanex.facelink.model.response.MyFocusFaceResponse;
import com.melsanex.facelink.model.response.SearchUserResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.model.response.UserReleasePhotoResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface UserApi {

    @GET("/rest/user/index")
    Observable<UserInfoModel> getInfo();

    @GET("/rest/photo/my/{page}")
    Observable<UserReleasePhotoResponse> getMyRelease(@Path("page") int page);

    /**
     * Path segments are filled in declared placeholder order, e.g. loginFlag 1, userId 42, page 3
     * gives /rest/photo/userphoto/1/42/3.
     */
    @GET("/rest/photo/userphoto/{loginFlag}/{user_id}/{page}")
    Observable<UserReleasePhotoResponse> getUserRelease(@Path("loginFlag") int loginFlag,
                                                  @Path("user_id") long userId,
                                                  @Path("page") int page);

    /**
     * Same loginFlag and userId layout as getUserRelease but with no page segment.
     */
    @GET("/rest/user/index/{loginFlag}/{userId}")
    Observable<UserInfoModel> getOthersInfo(@Path("loginFlag") int loginFlag,
                                            @Path("userId") long userId);

    @GET("/rest/user/myfav/{page}")
    Observable<MyFavResult> getMyFavorite(@Path("page") int page);

    @GET("/rest/photo/background/{userId}")
    Observable<BaseResponse> getBackground(@Path("userId") long userId);

    @GET("/rest/user/myfollow/{page}")
    Observable<MyFocusFaceResponse> getMyFocus(@Path("page") int page);

    /**
     * The user ID comes before the page, the reverse of no other call here but easy to swap by
     * mistake, since both are numbers.
     */
    @GET("/rest/fl/followmelist/{user_id}/{page}")
    Observable<FollowUserResponse> getFollowMeList(@Path("user_id") long userId,
                                                   @Path("page") int page);

    /**
     * Like the other POST calls, the body is an already-built RequestBody, so its content type and
     * encoding are set by the caller.
     */
    @POST("/rest/user/verifface")
    Observable<BaseResponse> reAuthentication(@Body RequestBody body);

    @POST("/rest/user/startlaunch")
    Observable<LaunchTimeResponse> launch(@Body RequestBody body);

    @POST("/rest/user/finishlaunch")
    Observable<BaseResponse> stop(@Body RequestBody body);

    @POST("/rest/photo/friend")
    Observable<AddFriendResponse> addFriend(@Body RequestBody body);

    @POST("/rest/photo/delfriend")
    Observable<BaseResponse> deleteFriend(@Body RequestBody body);

    @POST("/rest/user/getui")
    Observable<BaseResponse> setGeTui(@Body RequestBody body);

    /**
     * The keyword is a path segment that Retrofit URL-encodes by default, so "a b" becomes a%20b
     * and a '/' becomes %2F rather than a new segment.
     */
    @GET("/rest/photo/searchfriend/{keyword}/{page}")
    Observable<SearchUserResponse> searchUserByName(@Path("keyword") String keyword,
                                        @Path("page") int page);

    /**
     * The face ID is a long path segment followed by the page number.
     */
    @GET("/rest/photo/searchUserByFace/{faceId}/{page}")
    Observable<SearchUserResponse> searchUserByFaceId(@Path("faceId") long faceId,
                                                      @Path("page") int page);

    /**
     * Takes the same loginFlag, userId and page order as getUserRelease.
     */
    @GET("/rest/photo/existsme/{loginFlag}/{user_id}/{page}")
    Observable<ContainsMeResponse> getMaybeContainsMe(@Path("loginFlag") int loginFlag,
                                                  @Path("user_id") long userId,
                                                  @Path("page") int page);

    @POST("/rest/corrup/add")
    Observable<BaseResponse> report(@Body RequestBody requestBody);

    @POST("/rest/corrup/cancel")
    Observable<BaseResponse> removeBlackList(@Body RequestBody requestBody);
}

/*
 * Retrofit endpoints for signing in and registering: automatic, phone and face logins,
 * registration, SMS codes, first friend recommendations and an image check. Bodies are prebuilt
 * RequestBody objects, and results arrive as Observables.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.FirstRecommendResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface LoginApi {

    @POST("/rest/login")
    Observable<BaseResponse> autoLogin(@Body RequestBody params);

    @POST("/rest/register")
    Observable<BaseResponse> register(@Body RequestBody params);

    /**
     * Unlike most calls here, this path has no /rest prefix.
     */
    @POST("/login")
    Observable<BaseResponse> phoneLogin(@Body RequestBody params);

    @POST("/rest/facelogin")
    Observable<BaseResponse> faceLogin(@Body RequestBody params);

    @POST("/rest/message/{mobile}/{type}")
    Observable<BaseResponse> getVerificationCode(@Path("mobile") String mobile, @Path("type") int type);

    @GET("/rest/photo/firstrecommend")
    Observable<FirstRecommendResponse> getRecommendFriend();

    /**
     * The token goes in the query string rather than in the path.
     */
    @GET("/verifycode")
    Observable<BaseResponse> getImageVerify(@Query("token") String token);

    /**
     * All four values are path segments, which Retrofit percent-encodes, and the request has no
     * body.
     */
    @POST("/rest/message/{mobile}/{type}/{token}/{code}")
    Observable<BaseResponse> getVerificationCodeNew(@Path("mobile") String mobile, @Path("type") int type, @Path("token") String token, @Path("code") String code);
}

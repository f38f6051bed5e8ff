/*
 * Retrofit interface for changing personal info: each method maps to one server endpoint and
 * returns an RxJava Observable. POST bodies are prebuilt RequestBody objects, and the
 * verification-code call puts the mobile and type into the URL path.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface EditPersonalInfoApi {

    @POST("/rest/change")
    Observable<BaseResponse> edit(@Body RequestBody params);

    @POST("/rest/mobilechange ")
    Observable<BaseResponse> changeMobile(@Body RequestBody params);

    @POST("/rest/checkcode")
    Observable<BaseResponse> checkCode(@Body RequestBody params);

    @POST("/rest/message/{mobile}/{type}")
    Observable<BaseResponse> getVerificationCode(@Path("mobile") String mobile, @Path("type") int type);
}

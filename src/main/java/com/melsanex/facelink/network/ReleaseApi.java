/*
 * Retrofit endpoints for publishing a photo: getting face info for a photo, adding it, binding a
 * face, and looking up faces similar to a given face id. All results are returned as Observables.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.SimilarFaceResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ReleaseApi {
    @POST("/rest/photo/getfacebyphoto")
    Observable<PhotoFaceListResponse> getFaceInfo(@Body RequestBody params);

    @POST("/rest/photo/add")
    Observable<BaseResponse> releasePhoto(@Body RequestBody params);

    @POST("/rest/photo/bindface")
    Observable<BaseResponse> bindFace(@Body RequestBody params);

    @GET("/rest/photo/searceface/{faceId}")
    Observable<SimilarFaceResponse> searchSimilarFace(@Path("faceId") long faceId);
}

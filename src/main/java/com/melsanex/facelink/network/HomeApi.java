/*
 * Retrofit endpoints for the home screen: a POST face search with a prebuilt body, a paged
 * recommendation feed and advertisement info. Each is returned as an Observable.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.ADInfoResponse;
import com.melsanex.facelink.model.response.RecommendPhotoModel;
import com.melsanex.facelink.model.response.SearchResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface HomeApi {
    @POST("/rest/photo/search")
    Observable<SearchResponse> searchFace(@Body RequestBody params);

    /**
     * The int passed as type fills the flag segment, placed before the page number.
     */
    @GET("/rest/photo/recommendphoto/{flag}/{page}")
    Observable<RecommendPhotoModel> getRecommend(@Path("flag") int type, @Path("page") int page);

    @GET("/rest/getADInfo")
    Observable<ADInfoResponse> getADInfo();
}

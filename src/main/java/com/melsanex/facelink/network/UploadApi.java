/*
 * Retrofit declarations for multipart media uploads and for streaming downloads from any URL.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.UploadResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface UploadApi {
    /**
     * The upload kind travels as the fixed uploadType query parameter.
     */
    @Multipart
    @POST("/upload?uploadType=img")
    Observable<UploadResponse> uploadImage(@Part MultipartBody.Part part);

    @Multipart
    @POST("/upload?uploadType=mp4")
    Observable<UploadResponse> uploadVideo(@Part MultipartBody.Part part);

    @Multipart
    @POST("/upload?uploadType=aac")
    Observable<UploadResponse> uploadAudio(@Part MultipartBody.Part part);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}

/*
 * Retrofit declarations for report reasons, suggestions, notices and their read or remind state,
 * logout and update checks. Each call returns an rx Observable that sends its request on
 * subscribe, through the proxy RetrofitHelper builds on its shared client.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.CheckUpdateResponse;
import com.melsanex.facelink.model.response.NoticeListResponse;
import com.melsanex.facelink.model.response.ReportReasonResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SettingApi {

    /**
     * Paths starting with '/' resolve against the host root of the base URL, replacing any path
     * that URL has.
     */
    @GET("/rest/corrup/reason/1")
    Observable<ReportReasonResponse> getReportReason();

    @POST("/rest/corrup/addidea")
    Observable<BaseResponse> suggest(@Body RequestBody requestBody);

    /**
     * The page number fills the path segment, e.g. page 2 requests /rest/chat/getNotice/2.
     */
    @GET("/rest/chat/getNotice/{page}")
    Observable<NoticeListResponse> getNotice(@Path("page") int page);

    @GET("/rest/chat/getUnreadCount")
    Observable<BaseResponse> getUnreadNoticeCount();

    @POST("/rest/chat/readNotice")
    Observable<BaseResponse> readNotice(@Body RequestBody body);

    @POST("/rest/user/logout")
    Observable<BaseResponse> logout();

    @POST("/rest/chat/setNoremind")
    Observable<BaseResponse> setNoRemindTime(@Body RequestBody body);

    /**
     * The version string is appended as a query parameter, e.g. ?version=1.0.
     */
    @GET("/rest/androidUpdate")
    Observable<CheckUpdateResponse> queryUpdate(@Query("version") String version);

    @POST("/rest/chat/setNotice")
    Observable<BaseResponse> setNotice(@Body RequestBody body);

}

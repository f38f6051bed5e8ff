/*
 * Reports app usage sessions to the server through an IntentService. A start intent, which is the
 * default, opens a session with the launch call when none is saved and stores the returned
 * used_item_id under USED_ITEM_ID. A stop intent sends the saved id to the stop call and then
 * clears it, so at most one session id is held at a time.
 */
package com.melsanex.facelink.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.LaunchTimeResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.AppUtils;
import com.melsanex.facelink.utils.SPUtil;

import java.util.HashMap;

import rx.functions.Action1;

public class LaunchTimeService extends IntentService {

    public LaunchTimeService(String name) {
        super(name);
    }

    /**
     * Android creates services through a public no-argument constructor, which names the worker
     * thread.
     */
    public LaunchTimeService() {
        super("LaunchTimeService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // An intent without the start extra is treated as a start.
        boolean start = intent.getBooleanExtra("start", true);
        if (start) {
            // A saved id means a session is already open, so no second launch is sent until a stop
            // has cleared it.
            if (TextUtils.isEmpty(SPUtil.getString("USED_ITEM_ID", ""))) {
                HashMap<Object, String> map = new HashMap<Object, String>();
                map.put("version", AppUtils.getAppVersionName());
                map.put("platform", "Android");
                RetrofitHelper.getInstance().mUserApi
                        .launch(RetrofitHelper.parseJsonBody(map))
                        .subscribe(new Action1<LaunchTimeResponse>() {
                            @Override
                            public void call(LaunchTimeResponse launchTimeResponse) {
                                // The saved id is what a later stop intent sends, and what blocks
                                // further launches until then.
                                SPUtil.putString("USED_ITEM_ID", launchTimeResponse.getBody().getUsed_item_id());
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel model) {

                            }
                        });
            }
        } else {
            if (!TextUtils.isEmpty(SPUtil.getString("USED_ITEM_ID", ""))) {
                HashMap<Object, String> map = new HashMap<Object, String>();
                map.put("used_item_id", SPUtil.getString("USED_ITEM_ID",""));
                RetrofitHelper.getInstance().mUserApi.stop(RetrofitHelper.parseJsonBody(map)).subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel model) {

                    }
                });
                // The id is cleared no matter how the stop call ends. A failed stop is not
                // retried, and the next start opens a new session.
                SPUtil.putString("USED_ITEM_ID","");
            }
        }
    }

}

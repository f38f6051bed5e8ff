/*
 * Turns any Throwable from an Rx stream into an ObjectErrorModel.ErrorModel and hands it to the
 * subclass's onError, so an instance can be passed as the error Action1 of subscribe.
 */
package com.melsanex.facelink.network;

import android.util.Log;

import com.melsanex.facelink.model.ObjectErrorModel;

import java.net.SocketTimeoutException;

import rx.functions.Action1;

public abstract class ErrorCallback implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        // Server-reported failures keep both the message and the error code from the
        // ResultException.
        if (throwable instanceof ResultException) {
            ObjectErrorModel.ErrorModel model = new ObjectErrorModel.ErrorModel();
            model.setError_description(throwable.getMessage());
            model.setError_code(((ResultException) throwable).getErrorCode());
            onError(model);
        } else if (throwable instanceof SocketTimeoutException) {
            ObjectErrorModel.ErrorModel model = new ObjectErrorModel.ErrorModel();
            model.setError_description("网络请求超时");
            onError(model);
        } else {
            Log.e("FaceLink", throwable.toString());
            ObjectErrorModel.ErrorModel model = new ObjectErrorModel.ErrorModel();
            model.setError_description("网络请求失败");
            onError(model);
        }
    }

    public abstract void onError(ObjectErrorModel.ErrorModel error);
}

/*
 * Polls the first page of the followed-photo list every five minutes while the service runs. Each
 * response's top photo id is compared with the application's focusTopPhotoId. When they differ,
 * focusHasNewMessage is set and polling stops until the service is started again. When they match,
 * or on an error, the next poll is scheduled. Each start command discards any pending poll and
 * restarts the timer.
 */
package com.melsanex.facelink.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.FocusPhotoListResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RefreshService extends Service {
    private CompositeSubscription mSubscriptions;
    public static final String TAG="RefreshService";
    /**
     * 1000 × 60 × 5 = 300000 ms, which is five minutes.
     */
    public static final int intervalTime=1000*60*5;//设置的定时时间为5分钟
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG,"创建服务");
        // Requests made by the handler are collected here so onDestroy can unsubscribe any still
        // running.
        mSubscriptions = new CompositeSubscription();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG,"开启服务");
        // Dropping pending messages first keeps repeated starts from stacking several timers. The
        // first poll comes a full interval after the start, not immediately.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0,intervalTime);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG,"销毁服务");
        // Clearing unsubscribes in-flight requests. Removing handler messages then stops the
        // polling loop, so no callback schedules another poll afterward.
        mSubscriptions.clear();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created with the no-argument constructor while the service is constructed, so it runs on the
     * main thread's looper. Messages sent from the IO-thread callbacks below are therefore handled
     * on the main thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG,"开始请求新数据");
            // Only page 1 is fetched, because only its first item is compared.
            mSubscriptions.add(RetrofitHelper.getInstance().mFocusApiService.getPhotoList(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<FocusPhotoListResponse>() {
                        @Override
                        public void call(FocusPhotoListResponse focusPhotoListResponse) {
                            // A differing top photo id ends the loop: no new poll is scheduled, so
                            // the flag stays set until a new start command restarts polling.
                            if(focusPhotoListResponse.body.get(0).getPhoto_id()!=FaceLinkApplication.getInstance().focusTopPhotoId){
                                Log.i(TAG,"有新的消息");
                                FaceLinkApplication.getInstance().focusHasNewMessage=true;
                            }else{
                                Log.i(TAG,"没有新的消息");
                                mHandler.sendEmptyMessageDelayed(0,intervalTime);
                            }
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onError(ObjectErrorModel.ErrorModel model) {
                            // Errors keep the loop alive by scheduling the next poll after the
                            // full interval.
                            mHandler.sendEmptyMessageDelayed(0,intervalTime);
                        }
                    }));
        }
    };
}

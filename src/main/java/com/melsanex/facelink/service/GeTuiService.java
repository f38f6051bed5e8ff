package com.melsanex.facelink.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the push SDK runs its connection in (PushManager.initialize hands it this
 * class). The connection itself belongs to the push SDK; this service only keeps it alive.
 */
public class GeTuiService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

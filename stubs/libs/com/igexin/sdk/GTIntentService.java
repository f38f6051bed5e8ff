/*
 * Stand-in for the GeTui push SDK (com.igexin.sdk) written for this project: only the members the
 * app calls.
 *
 * The base of the app's push receiver. There is no push cloud here: PushManager (the push host)
 * makes one instance of the registered subclass, attaches the application context to it as its
 * base, and calls these callbacks: the client id on the main thread, messages on PushManager's
 * own worker thread, one after another, as an IntentService would.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** Called once by PushManager on a new instance. */
    final void attach(Context context) {
        attachBaseContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

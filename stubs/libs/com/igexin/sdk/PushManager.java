/*
 * Stand-in for the GeTui push SDK (com.igexin.sdk) written for this project: only the members the
 * app calls, plus deliver(), the push host's door.
 *
 * There is no push cloud. initialize(context, serviceClass) starts the app's push service (which
 * only keeps running). registerPushIntentService(context, intentServiceClass) makes one instance
 * of that GTIntentService subclass (application context attached) and, on the main thread, hands
 * it the service pid, this device's client id and "online". The client id is stable: a UUID
 * (32 hex digits, no dashes) made from the package name and Settings.Secure.ANDROID_ID.
 *
 * A new application (context) or service class gets a new instance.
 *
 * deliver(context, payload) is how a push host, or a test, hands over a message: on a single
 * worker thread it calls onReceiveMessageData(service, msg) of the registered service with a
 * GTTransmitMessage whose getPayload() returns payload. It returns at once with a Future that
 * completes when the callback has returned (or failed: Future.get() then throws). The callback
 * may wait for work posted to the main thread (e.g. Glide downloads), so under Robolectric idle
 * the main looper while waiting, e.g.
 *     Future<?> done = PushManager.getInstance().deliver(app, json.getBytes("UTF-8"));
 *     while (!done.isDone()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
 *     done.get();
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final AtomicInteger mMessageCount = new AtomicInteger();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "GTIntentService");
            thread.setDaemon(true);
            return thread;
        }
    });
    private volatile GTIntentService mService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    public synchronized void registerPushIntentService(final Context context,
                                                       Class<? extends GTIntentService> intentServiceClass) {
        if (mService == null || mService.getClass() != intentServiceClass
                || mService.getBaseContext() != context.getApplicationContext()) {
            try {
                GTIntentService service = intentServiceClass.newInstance();
                service.attach(context);
                mService = service;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + intentServiceClass, e);
            }
        }
        final GTIntentService service = mService;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                service.onReceiveServicePid(service, Process.myPid());
                service.onReceiveClientId(service, clientId(service));
                service.onReceiveOnlineState(service, true);
            }
        });
    }

    /** Hands payload to the registered service's onReceiveMessageData; see the top of this file. */
    public Future<?> deliver(Context context, final byte[] payload) {
        final GTIntentService service = mService;
        if (service == null) {
            throw new IllegalStateException("no GTIntentService registered");
        }
        final String messageId = "msg-" + mMessageCount.incrementAndGet();
        return mWorker.submit(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    service.onReceiveMessageData(service, new GTTransmitMessage("local", messageId, messageId,
                            payload, service.getPackageName(), clientId(service)));
                } catch (RuntimeException e) {
                    Log.e("PushManager", "onReceiveMessageData failed", e);
                    throw e;
                }
                return null;
            }
        });
    }

    private static String clientId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }
}

/*
 * Posts a big-text notification through the system notification manager, always under the id fixed
 * at construction, so each call from one instance replaces the notification that instance showed
 * before. On Android 8 and later the constructor first registers a high-importance channel, and
 * the builder names that same channel; a notification for a channel that was never created is not
 * shown on those versions.
 */
package com.melsanex.facelink.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Shows one notification under the id given to the constructor.
 */
public class NotifyUtil {

    /**
     * The constructor and the builder both use this id, so the two must stay the same.
     */
    private static final String CHANNEL_ID = "facelink_message";
    /**
     * The channel label the user sees in the system settings.
     */
    private static final String CHANNEL_NAME = "消息通知";

    private final Context mContext;
    private final int mNotifyId;
    private final NotificationManager mManager;

    public NotifyUtil(Context context, int notifyId) {
        mContext = context;
        mNotifyId = notifyId;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 (API 26). Creating a channel again with an existing
        // id does not reset what the user has changed for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * A notification whose content may run over several lines (big text style). Tapping it fires
     * pendingIntent and removes it.
     */
    public void notify_normail_moreline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                        String title, String content, boolean sound, boolean vibrate, boolean lights) {
        // The flags are combined, e.g. sound and lights gives DEFAULT_SOUND | DEFAULT_LIGHTS, and
        // 0 uses none of the system defaults. From Android 8 on, sound, vibration and lights come
        // from the channel's settings instead.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // High priority counts below Android 8, where there are no channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Reusing the id replaces any notification already shown under it.
        mManager.notify(mNotifyId, builder.build());
    }
}

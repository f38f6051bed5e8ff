/*
 * Wraps the system Vibrator to buzz for a fixed time, play an on/off pattern, or stop. Each call
 * looks the service up again from the given Context, and the app needs the VIBRATE permission.
 */
package com.melsanex.facelink.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * @param pattern
     * @param repeat  0 循环 -1 不循环
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // repeat is the index in pattern to loop back to. Values in pattern alternate between wait
        // and vibrate durations, starting with a wait.
        vib.vibrate(pattern, repeat);
    }

    public static void virateCancle(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Stops both a timed vibration and a repeating pattern started by either vibrate method.
        vib.cancel();
    }

}

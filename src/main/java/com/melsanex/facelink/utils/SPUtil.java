/*
 * Static helpers that read and write single values in one private preferences file, reached
 * through the application instance so callers need no Context. Each put writes one key and calls
 * commit, which writes synchronously and blocks the caller until the write finishes. Each getter
 * returns the supplied default when the key is absent. Values stored by putInt and putColorInt are
 * both ints, so either can be read back with getInt.
 */
package com.melsanex.facelink.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsanex.facelink.base.FaceLinkApplication;

public class SPUtil {

    /**
     * Name of the preferences file that every method uses; changing it leaves values saved under
     * the old name unreachable.
     */
    public static final String FINAL_NAME = "info";

    /**
     * Stores exactly as putInt does; the name only marks the value as a colour.
     */
    public static void putColorInt(String key, int defaultObject) {

        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(key, defaultObject);

        // The boolean that commit returns is discarded, so a failed write is not reported to the
        // caller.
        editor.commit();
    }


    public static int getInt(String key, int defaultObject) {
        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);


        return sp.getInt(key, defaultObject);
    }


    /**
     * defaultObject is unboxed to a long, so it must not be null. A key stored as another type
     * makes getLong throw ClassCastException.
     */
    public static Long getLong(String key, Long defaultObject) {
        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);


        return sp.getLong(key, defaultObject);
    }


    public static String getString(String key, String defaultObject) {
        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);

        return sp.getString(key, defaultObject);
    }


    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putString(String key, String defaultObject) {

        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(key, defaultObject);

        editor.commit();
    }


    public static void putInt(String key, int defaultObject) {

        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(key, defaultObject);

        editor.commit();
    }


    /**
     * defaultObject is unboxed for putLong, so a null value throws NullPointerException.
     */
    public static void putLong(String key, Long defaultObject) {

        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putLong(key, defaultObject);

        editor.commit();
    }


    public static boolean getBoolean(String key, boolean defaultObject) {
        SharedPreferences sp = FaceLinkApplication.getInstance().getSharedPreferences(FINAL_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultObject);
    }


}

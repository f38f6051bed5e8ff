/*
 * Shows a Snackbar message from any view in a layout, for a long time with show and a short time
 * with showShort.
 */
package com.melsanex.facelink.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBarUtil {

    public static void show(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();

    }

    public static void showShort(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

}

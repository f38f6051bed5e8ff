/*
 * Stand-in for the wevey selector dialogs (com.wevey.selector.dialog) written for this project:
 * small view helpers the dialogs of this package share (not part of the library's API).
 */
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

final class Ui {

    private Ui() {
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int color(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** A text line; bold for titles. */
    static TextView text(Context context, CharSequence text, int color, float sp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    /** A clickable text button of the given height in dp (0 = wrap). */
    static TextView button(Context context, CharSequence text, int color, float sp, int heightDp) {
        TextView view = text(context, text, color, sp, false);
        view.setMinHeight(dp(context, heightDp > 0 ? heightDp : 44));
        view.setClickable(true);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
        return view;
    }

    static View line(Context context, boolean vertical) {
        View view = new View(context);
        view.setBackgroundColor(0xFFDDDDDD);
        view.setLayoutParams(vertical ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    static GradientDrawable round(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, 8));
        return drawable;
    }

    /** A dialog without title bar whose window is transparent around the given content. */
    static void setUp(Dialog dialog, View content) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Sizes the window as fractions of the screen (height 0 = wrap) and places it. */
    static void size(Dialog dialog, float width, float height, int gravity) {
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (metrics.widthPixels * width);
        lp.height = height > 0 ? (int) (metrics.heightPixels * height) : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}

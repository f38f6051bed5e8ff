package com.melsanex.baselib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast that shows the app icon set once with setAppIconRes beside the text.
 */
public class CustomToast {

    private static int sAppIconRes;

    public static void setAppIconRes(int appIconRes) {
        sAppIconRes = appIconRes;
    }

    /**
     * Built with Toast.makeText so the toast keeps its text, then given a view with the icon and
     * the text on a dark rounded background.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        layout.setBackground(background);

        if (sAppIconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(sAppIconRes);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = padding / 2;
            layout.addView(icon, lp);
        }

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layout.addView(textView);

        toast.setView(layout);
        return toast;
    }
}

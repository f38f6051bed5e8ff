/*
 * Builds a small loading panel entirely in code: a vertical LinearLayout holding an indeterminate
 * spinner above a text line, on a translucent black rounded background. The constructor assembles
 * the views, strips the dialog window's own frame, and ends by passing the initial text through
 * setText, so that text follows the same show-or-hide rule as later updates. startAnimation and
 * stopAnimation only toggle the spinner's visibility; the spinner itself stays indeterminate
 * throughout.
 */
package com.melsanex.facelink.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner above a line of text on a dark rounded panel.
 */
public class WaitingDialog extends Dialog {

    /**
     * stopAnimation makes this INVISIBLE rather than GONE, so it still takes up its 40dp square
     * and the text line does not move up.
     */
    private final ProgressBar mProgressBar;
    private final TextView mTvText;

    public WaitingDialog(Context context, String text) {
        super(context);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes below are in dp scaled by density; on a 2.0 density screen the padding is 40 px
        // and the spinner 80 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // Keeps the panel at least 120dp wide even when the text line is hidden and only the
        // spinner remains.
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC makes the black panel about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        int size = (int) (40 * density);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(size, size));

        mTvText = new TextView(context);
        mTvText.setTextColor(Color.WHITE);
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 12dp gap between the spinner and the text.
        lp.topMargin = (int) (12 * density);
        layout.addView(mTvText, lp);

        setContentView(layout);
        // Clearing the window background leaves only the rounded panel visible; the 0.2 dim
        // lightly darkens the screen behind it.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.2f);
        }
        setText(text);
    }

    /**
     * Sets the text under the spinner; empty text hides the line.
     */
    public void setText(String text) {
        mTvText.setText(text);
        // TextUtils.isEmpty is true for both null and "", and a GONE child takes no space in the
        // LinearLayout, including its top margin.
        mTvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void startAnimation() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }
}

/*
 * Builds a full-screen dialog in code, with no title bar, holding the tips text and an
 * acknowledgement label on a dark backdrop, and dismisses the fragment on any tap.
 */
package com.melsanex.facelink.module.detail;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.utils.DisplayUtils;

/**
 * The tips shown over the photo detail the first time it opens (the caller keeps the
 * FIRST_DETAIL flag): how to page, pull up to the comments and pull down to leave. A tap anywhere
 * closes it.
 */
public class FirstIntoDetailTipsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context, R.style.face_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // ARGB colour, a partly transparent black, so the photo underneath stays visible behind
        // the tips.
        content.setBackgroundColor(0xB3000000);

        TextView tips = new TextView(context);
        tips.setText("左右滑动 切换照片\n\n上拉 查看评论\n\n下拉 返回");
        tips.setTextColor(Color.WHITE);
        tips.setTextSize(16);
        tips.setGravity(Gravity.CENTER);
        content.addView(tips);

        TextView known = new TextView(context);
        known.setText("我知道了");
        known.setTextColor(context.getResources().getColor(R.color.colorAccent));
        known.setTextSize(16);
        int padding = DisplayUtils.dip2px(context, 12);
        // Twice the padding on top, 24 dp against 12 dp, separates the label from the tips above
        // it.
        known.setPadding(padding, padding * 2, padding, padding);
        content.addView(known);

        // The listener sits on the whole layout; the two TextViews set no click handler, so taps
        // on them reach it too.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretching the window to the screen in both directions makes the backdrop and the tap
        // target fill it instead of wrapping the text.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }
}

package com.melsanex.facelink.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanex.facelink.utils.DisplayUtils;

/**
 * Asks whether to send a text or a photo message; the choice goes to the listener and closes the
 * dialog.
 */
public class ChooseMessageTypeDialog extends Dialog {

    public interface OnButtonClickListener {
        void sendTextMessage();

        void sendImageMessage();
    }

    public ChooseMessageTypeDialog(Context context, final OnButtonClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item(context, "发送文字消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.sendTextMessage();
            }
        }));
        root.addView(item(context, "发送图片消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.sendImageMessage();
            }
        }));
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    private static TextView item(Context context, String text, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        int padding = DisplayUtils.dip2px(context, 16);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        textView.setTextColor(Color.BLACK);
        textView.setText(text);
        textView.setOnClickListener(listener);
        return textView;
    }
}

package com.melsanex.facelink.module.message.chat.emotion;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Routes clicks in the emotion grids into the EditText that is attached at the time: an emotion
 * is inserted at the cursor and shown as its image, the delete key removes the character (or the
 * whole emotion) before the cursor.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils sInstance;
    private final Context mContext;
    private EditText mEditText;

    private GlobalOnItemClickManagerUtils(Context context) {
        mContext = context;
    }

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GlobalOnItemClickManagerUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public void detachEditText() {
        mEditText = null;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText == null) {
                    return;
                }
                Object item = parent.getAdapter().getItem(position);
                Editable text = mEditText.getText();
                int a = mEditText.getSelectionStart();
                int b = mEditText.getSelectionEnd();
                int start = Math.max(Math.min(a, b), 0);
                int end = Math.max(Math.max(a, b), 0);
                if (item != null) {
                    text.replace(start, end, SpanStringUtils.getEmotionContent(emotionType, mContext, mEditText, (String) item));
                    return;
                }
                if (start != end) {
                    text.delete(start, end);
                    return;
                }
                if (start == 0) {
                    return;
                }
                // A whole "[name]" before the cursor goes in one step.
                int from = start - 1;
                if (text.charAt(from) == ']') {
                    int open = text.toString().lastIndexOf('[', from);
                    if (open >= 0 && EmotionUtils.getImgByName(emotionType, text.subSequence(open, start).toString()) != -1) {
                        from = open;
                    }
                }
                text.delete(from, start);
            }
        };
    }
}

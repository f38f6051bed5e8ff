package com.melsanex.facelink.module.message.chat.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emotion names in text ("[微笑]") into images sized to the TextView's text.
 */
public class SpanStringUtils {

    private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Returns source with every name known to the set of emotion_map_type replaced by its image;
     * unknown bracketed text stays as it is. A null source gives an empty string.
     */
    public static SpannableString getEmotionContent(int emotion_map_type, Context context, TextView tv, String source) {
        SpannableString spannable = new SpannableString(source == null ? "" : source);
        int size = (int) (tv.getTextSize() * 13 / 10);
        Matcher matcher = EMOTION.matcher(spannable);
        while (matcher.find()) {
            int resId = EmotionUtils.getImgByName(emotion_map_type, matcher.group());
            if (resId == -1) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}

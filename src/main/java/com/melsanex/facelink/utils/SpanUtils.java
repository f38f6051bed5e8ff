package com.melsanex.facelink.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.melsanex.facelink.base.FaceLinkApplication;

/**
 * Builds styled text piece by piece. A style setter applies to the current piece: the text last
 * appended, or, before any text, the text appended next. Example:
 * new SpanUtils().append("87").setFontSize(12, true).setBold().append("%").create().
 */
public class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private CharSequence mText;
    private int mFontSize = -1;
    private boolean mFontSizeIsDp;
    private boolean mBold;

    public SpanUtils append(CharSequence text) {
        if (mText != null) {
            flush();
        }
        mText = text;
        return this;
    }

    /**
     * Appends a line break.
     */
    public SpanUtils appendLine() {
        return append("\n");
    }

    /**
     * Appends a drawable resource as an image; align is one of ImageSpan's ALIGN_BOTTOM (0),
     * ALIGN_BASELINE (1) and ALIGN_CENTER (2).
     */
    public SpanUtils appendImage(int resourceId, int align) {
        if (mText != null) {
            flush();
        }
        Drawable drawable = ContextCompat.getDrawable(FaceLinkApplication.getInstance(), resourceId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = mBuilder.length();
        mBuilder.append("<img>");
        mBuilder.setSpan(new ImageSpan(drawable, align), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * size in dp when isDp, else in pixels.
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        mFontSize = size;
        mFontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils setBold() {
        mBold = true;
        return this;
    }

    public SpannableStringBuilder create() {
        if (mText != null) {
            flush();
        }
        return mBuilder;
    }

    private void flush() {
        int start = mBuilder.length();
        mBuilder.append(mText);
        int end = mBuilder.length();
        if (mFontSize != -1) {
            mBuilder.setSpan(new AbsoluteSizeSpan(mFontSize, mFontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mBold) {
            mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mText = null;
        mFontSize = -1;
        mFontSizeIsDp = false;
        mBold = false;
    }
}

/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare) written for this project: only the
 * members the app calls.
 *
 * No share platforms here: show(context) hands the share to Android's share sheet, an
 * Intent.ACTION_SEND chooser of plain text: the title as the subject, the text followed by the
 * link (url, else titleUrl, else siteUrl) as the text. The image URL and comment are not shared.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mUrl;
    private String mSiteUrl;

    /** There is no platform sign-in to skip here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setComment(String comment) {
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    public void show(Context context) {
        String link = mUrl != null ? mUrl : mTitleUrl != null ? mTitleUrl : mSiteUrl;
        StringBuilder text = new StringBuilder(mText != null ? mText : "");
        if (link != null) {
            text.append(text.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, mTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

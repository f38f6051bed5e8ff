package com.melsanex.facelink.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh header, set as SmartRefreshLayout's default header in
 * FaceLinkApplication: a small spinner and a line of text that follows the gesture.
 */
public class FaceLinkRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar mProgress;
    private final TextView mText;

    public FaceLinkRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * dp));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        addView(mProgress);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mText.setPadding((int) (8 * dp), 0, 0, 0);
        mText.setText("下拉刷新");
        addView(mText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onPulling(float percent) {
        mProgress.setVisibility(GONE);
        mText.setText(percent >= 1 ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onStartRefresh() {
        mProgress.setVisibility(VISIBLE);
        mText.setText("正在刷新...");
    }

    @Override
    public void onFinish(boolean success) {
        mProgress.setVisibility(GONE);
        mText.setText(success ? "刷新完成" : "刷新失败");
    }
}

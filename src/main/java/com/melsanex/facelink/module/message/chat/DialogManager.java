/*
 * Shows and updates the overlay dialog used while a voice clip records. showRecordingDialog builds
 * a square dialog once, half the screen wide, and on later calls resets it to its recording state
 * before showing it again. The state methods switch between the recording, cancel, too-short and
 * too-long looks and swap the level image. Each acts only while the dialog is showing, so calls
 * made after dimissDialog do nothing.
 */
package com.melsanex.facelink.module.message.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.utils.DisplayUtils;

@SuppressLint("InflateParams")
public class DialogManager
{
    private Dialog mDialog;
    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mLable;
    private TextView mTvDuration;

    private Context mContext;

    private int mTime;

    public DialogManager(Context context)
    {
        mContext = context;
    }

    public void showRecordingDialog()
    {
        if (mDialog == null)
        {
            mDialog = new Dialog(mContext, R.style.Theme_audioDialog);
            // The no-title feature has to be requested before setContentView, or Android throws.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_voice_dialog_manager, null);
            mDialog.setContentView(view);

            mIcon = (ImageView) mDialog.findViewById(R.id.dialog_icon);
            mVoice = (ImageView) mDialog.findViewById(R.id.dialog_voice);
            mLable = (TextView) mDialog.findViewById(R.id.tv_tip);
            mTvDuration = (TextView) mDialog.findViewById(R.id.tv_duration);

            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width and height both take half the screen width, so a 1080 px screen gives a 540 by
            // 540 dialog.
            int width = DisplayUtils.getScreenWidth() / 2;
            lp.width = width;
            lp.height = width;
            dialogWindow.setAttributes(lp);

            // Back cannot dismiss the dialog, so the caller must call dimissDialog.
            mDialog.setCancelable(false);
        } else
        {
            // A reused dialog keeps whatever look the last state method left. Every view is
            // therefore reset here to the recording look, with a 0:00 duration and the level 1
            // image.
            mTvDuration.setText("0:00");
            mVoice.setImageResource(R.mipmap.voice_level_1);
            mLable.setBackgroundDrawable(null);
            mIcon.setVisibility(View.GONE);
            mVoice.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);

            mLable.setText("手指上滑，取消发送");
        }
        mDialog.show();
    }

    /**
     * Formats seconds as 0:SS with the minute always 0, so 7 gives 0:07 and 42 gives 0:42. It does
     * not check the dialog and touches mTvDuration directly, so showRecordingDialog must have run
     * first.
     */
    public void setDuration(int time)
    {
        if (time < 10)
            mTvDuration.setText("0:0" + time);
        else
            mTvDuration.setText("0:" + time);
    }

    public boolean isShown()
    {
        // Returns false before the first showRecordingDialog, since no dialog exists yet.
        return mDialog == null ? false : mDialog.isShowing();
    }

    public void recording()
    {
        // Restores the "slide up to cancel" look after wantToCancel and clears the cancel
        // background from the label.
        if (mDialog != null && mDialog.isShowing())
        {
            mIcon.setVisibility(View.GONE);
            mVoice.setVisibility(View.VISIBLE);
            mLable.setBackgroundDrawable(null);
            mLable.setVisibility(View.VISIBLE);

            mLable.setText("手指上滑，取消发送");
        }
    }

    public void wantToCancel()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            // The cancel look replaces the level image with a cancel icon and gives the label a
            // background, which recording and tooShort remove again.
            mIcon.setImageResource(R.mipmap.voice_cancel);
            mLable.setBackgroundResource(R.drawable.bg_voice_cancel);
            mLable.setText("松开手指，取消发送");
        }
    }

    public void tooShort()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mLable.setBackgroundDrawable(null);
            mIcon.setImageResource(R.mipmap.voice_too_short);
            mLable.setText("录音时间太短");
        }
    }

    public void tooLong()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mLable.setBackgroundDrawable(null);
            // Uses the same icon as tooShort; only the label text differs.
            mIcon.setImageResource(R.mipmap.voice_too_short);
            mLable.setText("录音时间太长");
        }
    }

    public void dimissDialog()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
    }

    public void updateVoiceLevel(int level)
    {
        if (mDialog != null && mDialog.isShowing())
        {
            // Levels 1 to 9 each pick one image, and any other value leaves the current image in
            // place.
            switch (level)
            {
                case 1:
                    mVoice.setImageResource(R.mipmap.voice_level_1);
                    break;
                case 2:
                    mVoice.setImageResource(R.mipmap.voice_level_2);
                    break;
                case 3:
                    mVoice.setImageResource(R.mipmap.voice_level_3);
                    break;
                case 4:
                    mVoice.setImageResource(R.mipmap.voice_level_4);
                    break;
                case 5:
                    mVoice.setImageResource(R.mipmap.voice_level_5);
                    break;
                case 6:
                    mVoice.setImageResource(R.mipmap.voice_level_6);
                    break;
                case 7:
                    mVoice.setImageResource(R.mipmap.voice_level_7);
                    break;
                case 8:
                    mVoice.setImageResource(R.mipmap.voice_level_8);
                    break;

                case 9:
                    mVoice.setImageResource(R.mipmap.voice_level_9);
                    break;

            }
        }
    }
}

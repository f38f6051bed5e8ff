package com.melsanex.facelink.module.message.chat.emotion;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsanex.facelink.R;

/**
 * Switches the chat input between the soft keyboard, the emotion panel and the extend panel
 * (photo / camera), so that at most one of them is open. While switching, the content view above
 * keeps its height for a moment, so the message list does not jump when the keyboard goes away
 * and a panel comes in; the content view is expected to fill its vertical LinearLayout by
 * height 0 and weight 1, as fl_content in activity_new_chat does.
 */
public class EmotionKeyboard {

    private static final long UNLOCK_DELAY = 200;

    private final InputMethodManager mInputManager;
    private View mEmotionLayout;
    private View mExtendLayout;
    private View mContentView;
    private EditText mEditText;
    private View mAudioButton;
    private ImageView mVoiceIcon;
    private View mSendButton;

    private EmotionKeyboard(Activity activity) {
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard setExtendView(View extendView) {
        mExtendLayout = extendView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * A tap in the edit box closes an open panel; the box itself then brings up the keyboard.
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                    lockContentHeight();
                    hidePanels();
                    showSoftInput();
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioButton != null && mAudioButton.isShown()) {
                    leaveAudioMode();
                }
                togglePanel(mEmotionLayout);
            }
        });
        return this;
    }

    public EmotionKeyboard bindToExtendButton(View extendButton) {
        extendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mExtendLayout);
            }
        });
        return this;
    }

    /**
     * The hold-to-talk button and the voice/keyboard icon; opening the emotion panel leaves voice
     * mode.
     */
    public EmotionKeyboard setAudioButton(View audioButton, ImageView voiceIcon) {
        mAudioButton = audioButton;
        mVoiceIcon = voiceIcon;
        return this;
    }

    public EmotionKeyboard setSendButton(View sendButton) {
        mSendButton = sendButton;
        return this;
    }

    /**
     * Ends the set-up; the keyboard starts closed.
     */
    public EmotionKeyboard build() {
        hideSoftInput();
        return this;
    }

    /**
     * Closes an open panel and returns true, or returns false when none is open.
     */
    public boolean interceptBackPress() {
        if (isPanelShown()) {
            hidePanels();
            return true;
        }
        return false;
    }

    public void showSoftInput() {
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void togglePanel(View panel) {
        lockContentHeight();
        if (panel.isShown()) {
            panel.setVisibility(View.GONE);
            showSoftInput();
        } else {
            hidePanels();
            hideSoftInput();
            panel.setVisibility(View.VISIBLE);
        }
        unlockContentHeightDelayed();
    }

    private boolean isPanelShown() {
        return mEmotionLayout.isShown() || (mExtendLayout != null && mExtendLayout.isShown());
    }

    private void hidePanels() {
        mEmotionLayout.setVisibility(View.GONE);
        if (mExtendLayout != null) {
            mExtendLayout.setVisibility(View.GONE);
        }
    }

    private void leaveAudioMode() {
        mAudioButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        if (mVoiceIcon != null) {
            mVoiceIcon.setImageResource(R.mipmap.chat_voice);
        }
        if (mSendButton != null) {
            mSendButton.setVisibility(TextUtils.isEmpty(mEditText.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    private void lockContentHeight() {
        if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            params.height = mContentView.getHeight();
            params.weight = 0;
            mContentView.setLayoutParams(params);
        }
    }

    /**
     * Gives the content its weighted height back once the keyboard or panel has settled.
     */
    private void unlockContentHeightDelayed() {
        if (mContentView == null || !(mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.height = 0;
                params.weight = 1;
                mContentView.setLayoutParams(params);
            }
        }, UNLOCK_DELAY);
    }
}

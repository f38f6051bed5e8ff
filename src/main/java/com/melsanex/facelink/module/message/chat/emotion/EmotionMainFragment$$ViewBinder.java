/*
 * Connects EmotionMainFragment's annotated view fields and click handler to the views of its
 * inflated layout. ButterKnife.bind in the fragment's onCreateView locates this class and calls
 * bind, and unbind later clears the same fields. bind resolves each id with findRequiredView,
 * casts the result to the field's type with castView, and stores it directly into the fragment's
 * fields, so those fields must stay visible to this package. Three of the views also get a click
 * listener that routes into the fragment's single onViewClicked method, which tells them apart by
 * view id.
 */
package com.melsanex.facelink.module.message.chat.emotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.module.message.chat.AudioRecordButton;

/**
 * T is bounded by the fragment type, so the fields and onViewClicked can be reached directly
 * without reflection.
 */
public class EmotionMainFragment$$ViewBinder<T extends com.melsanex.facelink.module.message.chat.emotion.EmotionMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the description string in its message, if the id is missing
    // from the layout, so every id listed here has to exist in the inflated view.
    view = finder.findRequiredView(source, R.id.recyclerview_horizontal, "field 'recyclerview_horizontal'");
    target.recyclerview_horizontal = finder.castView(view, R.id.recyclerview_horizontal, "field 'recyclerview_horizontal'");
    view = finder.findRequiredView(source, R.id.bar_edit_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.bar_edit_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.bar_image_add_btn, "field 'bar_image_add_btn'");
    target.bar_image_add_btn = finder.castView(view, R.id.bar_image_add_btn, "field 'bar_image_add_btn'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.tv_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.rl_editbar_bg, "field 'rl_editbar_bg'");
    target.rl_editbar_bg = finder.castView(view, R.id.rl_editbar_bg, "field 'rl_editbar_bg'");
    view = finder.findRequiredView(source, R.id.emotion_button, "field 'emotionButton'");
    target.emotionButton = finder.castView(view, R.id.emotion_button, "field 'emotionButton'");
    view = finder.findRequiredView(source, R.id.ll_emotion_layout, "field 'mLlEmotionLayout'");
    target.mLlEmotionLayout = finder.castView(view, R.id.ll_emotion_layout, "field 'mLlEmotionLayout'");
    view = finder.findRequiredView(source, R.id.ll_extend_layout, "field 'mLlExtendLayout'");
    target.mLlExtendLayout = finder.castView(view, R.id.ll_extend_layout, "field 'mLlExtendLayout'");
    view = finder.findRequiredView(source, R.id.tv_take_photo, "field 'mTvTakePhoto' and method 'onViewClicked'");
    target.mTvTakePhoto = finder.castView(view, R.id.tv_take_photo, "field 'mTvTakePhoto'");
    // DebouncingOnClickListener drops any further click that arrives before its posted re-enable
    // runs, then calls doClick, which passes the clicked view on so onViewClicked can switch on
    // its id; tv_photo and voice_button below repeat this pattern.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'mTvPhoto' and method 'onViewClicked'");
    target.mTvPhoto = finder.castView(view, R.id.tv_photo, "field 'mTvPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.voice_button, "field 'mIvVoice' and method 'onViewClicked'");
    target.mIvVoice = finder.castView(view, R.id.voice_button, "field 'mIvVoice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_audio, "field 'mBtnAudio'");
    target.mBtnAudio = finder.castView(view, R.id.btn_audio, "field 'mBtnAudio'");
    view = finder.findRequiredView(source, R.id.vp_emotionview_layout, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_emotionview_layout, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same 13 fields that bind assigned; the click listeners set in bind stay attached
    // to the views.
    target.recyclerview_horizontal = null;
    target.mEditText = null;
    target.bar_image_add_btn = null;
    target.mBtnSend = null;
    target.rl_editbar_bg = null;
    target.emotionButton = null;
    target.mLlEmotionLayout = null;
    target.mLlExtendLayout = null;
    target.mTvTakePhoto = null;
    target.mTvPhoto = null;
    target.mIvVoice = null;
    target.mBtnAudio = null;
    target.viewPager = null;
  }
}

/*
 * Hosts the chat input bar: a text field with a send button, an emotion panel paged by a tab
 * strip, an extend panel with photo actions, and a voice-recording mode. onCreateView inflates the
 * layout, binds the views and hands them to an EmotionKeyboard builder that switches between the
 * panels and the soft keyboard. It then wires the send, text-watching and audio callbacks to
 * listeners the host sets through the setter methods. initDatas fills the pager through
 * replaceFragment and builds one tab per page, keeping the selected tab index both in
 * CurrentPosition and in SPUtil. Host code should call bindToContentView before the view is
 * created, and must not call hideLayout or isInterceptBackPress until onCreateView has run.
 */
package com.melsanex.facelink.module.message.chat.emotion;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.message.chat.AudioRecordButton;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情主界面
 */
public class EmotionMainFragment extends Fragment {

    /**
     * 替换内容布局
     */
    private View contentView;

    /**
     * 控制表情的键盘
     */
    EmotionKeyboard mEmotionKeyboard;

    @Bind(R.id.bar_edit_text)
    EditText mEditText;

    @Bind(R.id.bar_image_add_btn)
    ImageView bar_image_add_btn;

    @Bind(R.id.tv_send)
    TextView mBtnSend;

    /**
     * 表情按钮
     */
    @Bind(R.id.emotion_button)
    ImageView emotionButton;

    @Bind(R.id.rl_editbar_bg)
    FrameLayout rl_editbar_bg;

    /**
     * 表情布局
     */
    @Bind(R.id.ll_emotion_layout)
    LinearLayout mLlEmotionLayout;

    /**
     * 拓展布局
     */
    @Bind(R.id.ll_extend_layout)
    LinearLayout mLlExtendLayout;

    /**
     * Type codes passed to OnExtendClickListener.onExtendClick: tv_photo sends EXTEND_PHOTO (0)
     * and tv_take_photo sends EXTEND_TAKE_PHOTO (1).
     */
    public static final int EXTEND_PHOTO = 0;
    public static final int EXTEND_TAKE_PHOTO = 1;

    @Bind(R.id.tv_take_photo)
    TextView mTvTakePhoto;
    @Bind(R.id.tv_photo)
    TextView mTvPhoto;
    /**
     * 语音按钮
     */

    @Bind(R.id.voice_button)
    ImageView mIvVoice;

    @Bind(R.id.btn_audio)
    AudioRecordButton mBtnAudio;

    @Bind(R.id.recyclerview_horizontal)
    RecyclerView recyclerview_horizontal;

    @Bind(R.id.vp_emotionview_layout)
    NoHorizontalScrollerViewPager viewPager;
    /**
     * Index of the selected tab. The same value is written to SPUtil under CURRENT_POSITION_FLAG,
     * and the tab click handler reads the previous selection from there rather than from this
     * field.
     */
    private int CurrentPosition = 0;
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";
    /**
     * Pager pages. replaceFragment clears and refills this list, and initDatas builds exactly one
     * tab per entry, so tabs and pages share the same indexes.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main_emotion, container, false);
        // Binding must come before the builder below, which reads the bound views; contentView is
        // whatever bindToContentView stored earlier, or null if it was never called.
        ButterKnife.bind(this, rootView);
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(mLlEmotionLayout)//绑定表情面板
                .bindToContent(contentView)//绑定内容view
                .bindToEditText(mEditText)//绑定编辑框
                .bindToEmotionButton(emotionButton)//绑定表情按钮
                .bindToExtendButton(bar_image_add_btn)//绑定追加按钮
                .setAudioButton(mBtnAudio, mIvVoice)
                .setExtendView(mLlExtendLayout)
                .setSendButton(mBtnSend)
                .build();

        initListener();
        initDatas();

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the send button only while the field has text: typing one character makes
                // it visible, and deleting that character hides it again. The isShown checks skip
                // redundant visibility changes.
                if (s.length() > 0) {
                    if (!mBtnSend.isShown()) {
                        mBtnSend.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mBtnSend.isShown()) {
                        mBtnSend.setVisibility(View.GONE);
                    }
                }
            }
        });

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendMessageListener != null) {
                    // Concatenating with an empty string turns the Editable into a String snapshot
                    // before the field is cleared. Without a send listener nothing is sent and the
                    // text is kept.
                    mSendMessageListener.sendTextMessage(mEditText.getText() + "");
                    mEditText.setText("");
                }
            }
        });
        mEmotionKeyboard.bindToEditText(mEditText);
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(FaceLinkApplication.getInstance());
        // Attaches this field to the shared item-click manager; onDestroyView detaches it again.
        globalOnItemClickManager.attachToEditText(mEditText);
        mBtnAudio.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                // Forwards straight to mAudioListener, so setAudioListener must have been called
                // before the first recording starts or finishes.
                mAudioListener.onFinished(seconds, filePath);
            }

            @Override
            public void onStart() {
                mAudioListener.onStart();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the attachToEditText made in onCreateView, then calls release on the audio
        // button.
        GlobalOnItemClickManagerUtils.getInstance(FaceLinkApplication.getInstance()).detachEditText();
        mBtnAudio.release();
    }

    public void bindToContentView(View contentView) {
        // The stored view is read only in onCreateView, so calling this after the view exists does
        // not affect the keyboard that is already built.
        this.contentView = contentView;
    }

    protected void initListener() {

    }

    protected void initDatas() {

        // replaceFragment must run first because the loop sizes the tab list from fragments. With
        // its single page the list gets one selected entry; with three pages, the first tab would
        // get ic_emotion and be selected, and tabs 1 and 2 would get ic_plus with the index
        // appended to their flag.
        replaceFragment();
        List<ImageModel> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.drawable.ic_emotion);
                imageModel.flag = "经典笑脸";
                imageModel.isSelected = true;
                list.add(imageModel);
            } else {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.drawable.ic_plus);
                imageModel.flag = "其他笑脸" + i;
                imageModel.isSelected = false;
                list.add(imageModel);
            }
        }

        //保存当前位置
        CurrentPosition = 0;
        // Resets the stored selection to 0 to match the tab marked selected above, because the
        // click handler unselects whichever index is stored.
        SPUtil.putInt(CURRENT_POSITION_FLAG, CurrentPosition);

        //设置适配器
        horizontalRecyclerviewAdapter = new HorizontalRecyclerviewAdapter(getActivity(), list);
        recyclerview_horizontal.setHasFixedSize(true);
        recyclerview_horizontal.setAdapter(horizontalRecyclerviewAdapter);
        // One span in horizontal orientation lays the tabs out as a single scrolling row.
        recyclerview_horizontal.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        horizontalRecyclerviewAdapter.setOnClickItemListener(new HorizontalRecyclerviewAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<ImageModel> datas) {
                //获取以前的位置
                int oldPosition = SPUtil.getInt(CURRENT_POSITION_FLAG, 0);
                //原来位置变为未选中
                datas.get(oldPosition).isSelected = false;

                //当前位置变为选中
                CurrentPosition = position;
                // Clicking the tab that is already selected clears and then resets the same flag,
                // so it stays selected. The two notifyItemChanged calls redraw only the old and
                // new tabs, and the pager then jumps to the page without animation.
                datas.get(CurrentPosition).isSelected = true;
                //保存当前位置
                SPUtil.putInt(CURRENT_POSITION_FLAG, CurrentPosition);

                //刷新适配器
                horizontalRecyclerviewAdapter.notifyItemChanged(oldPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(CurrentPosition);
                //viewPager切换
                viewPager.setCurrentItem(position, false);
            }
        });
    }


    /**
     * 隐藏所有显示的内容
     */
    public void hideLayout() {
        // Hides both panels and the soft keyboard; voice mode calls this before showing the record
        // button.
        mLlExtendLayout.setVisibility(View.GONE);
        mLlEmotionLayout.setVisibility(View.GONE);

        mEmotionKeyboard.hideSoftInput();
    }


    /**
     * 发送消息监听器
     */
    private OnSendMessageListener mSendMessageListener;
    /**
     * Host callbacks, each null until its setter runs; the send and extend paths skip the call
     * while theirs is null.
     */
    private OnExtendClickListener mExtendListener;
    private AudioRecordButton.AudioFinishRecorderListener mAudioListener;
    /**
     * Tab adapter created in initDatas; the tab click handler uses it to refresh the changed rows.
     */
    HorizontalRecyclerviewAdapter horizontalRecyclerviewAdapter;

    public interface OnSendMessageListener {
        void sendTextMessage(String msg);
    }

    public interface OnExtendClickListener {
        void onExtendClick(int type);
    }


    public void setSendListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }


    private void replaceFragment() {

        // Takes fragment 1 from the shared factory and casts it to EmotionCompleteFragment.
        // Clearing the list first keeps a repeated initDatas from stacking duplicate pages.
        EmotionCompleteFragment emotionCompleteFragment = (EmotionCompleteFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        fragments.clear();
        fragments.add(emotionCompleteFragment);

        // Uses the child fragment manager because the pages live inside this fragment.
        NoHorizontalScrollerVPAdapter vpAdapter = new NoHorizontalScrollerVPAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
    }

    /**
     * 返回键
     */
    public boolean isInterceptBackPress() {
        // Returns whatever the keyboard reports, so the host can decide whether to consume the
        // back press.
        return mEmotionKeyboard.interceptBackPress();
    }


    @OnClick({R.id.tv_take_photo, R.id.tv_photo, R.id.voice_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                if (mExtendListener != null) {
                    mExtendListener.onExtendClick(EXTEND_TAKE_PHOTO);
                }
                break;
            case R.id.tv_photo:
                if (mExtendListener != null) {
                    mExtendListener.onExtendClick(EXTEND_PHOTO);
                }
                break;
            case R.id.voice_button:
                // isShown is true only while the record button and all its ancestors are visible;
                // in that case the click switches back to text mode.
                if (mBtnAudio.isShown()) {//正处于语音状态
                    mIvVoice.setImageResource(R.mipmap.chat_voice);
                    mBtnAudio.setVisibility(View.GONE);
                    //点击键盘要显示，editview
                    mEditText.setVisibility(View.VISIBLE);
                    mEmotionKeyboard.showSoftInput();
                    // Send visibility is restored by hand from the current text, because the
                    // TextWatcher reacts only to edits, not to the field becoming visible again.
                    if (TextUtils.isEmpty(mEditText.getText())) {
                        mBtnSend.setVisibility(View.GONE);
                    } else {
                        mBtnSend.setVisibility(View.VISIBLE);
                    }
                } else {
                    //判断手机是否授权
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // Without the RECORD_AUDIO permission the click only shows a toast and
                        // returns, leaving the bar in text mode.
                        ToastUtil.showToast("录音权限被拒绝");
                        return;
                    }
                    // Voice mode closes both panels and the keyboard first, then swaps the text
                    // field and send button for the record button.
                    hideLayout();
                    mIvVoice.setImageResource(R.mipmap.chat_keyboard);
                    mBtnAudio.setVisibility(View.VISIBLE);
                    //要把软键盘关闭，edittext隐藏
                    mEditText.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.GONE);
                }
                break;
        }
    }


    public void setExtendClickListener(OnExtendClickListener listener) {
        mExtendListener = listener;
    }

    public void setAudioListener(AudioRecordButton.AudioFinishRecorderListener audioListener) {
        mAudioListener = audioListener;
    }



}

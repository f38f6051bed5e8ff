/*
 * Shows a chat conversation in a RecyclerView, choosing among eight row layouts by whether each
 * ChatMessage is the user's own (right) or received (left) and by its type: text, image, audio or
 * video. getItemViewType maps a message to a type constant, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills the row and attaches click handlers.
 * Voice playback state is shared across rows through lastPlayPosition and lastPlayImageView, which
 * the click handler, the completion callbacks and stopPlayVoice all read and reset, so starting
 * one clip first stops the previous one. setData also decides which messages display a timestamp.
 */
package com.melsanex.facelink.module.message.chat;

import com.melsanex.facelink.Url;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.ChatMessage;
import com.melsanex.facelink.module.message.chat.emotion.SpanStringUtils;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.TimeUtil;
import com.melsanex.facelink.widget.BigPhotoActivity;
import com.melsanex.facelink.widget.BigPhotoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

	/**
	 * Used to inflate rows and load images, and cast to an activity type inside the image click
	 * handler, so image taps need it to be an activity.
	 */
	Context mContext;
	/**
	 * setData replaces this reference with the caller's list itself rather than copying its
	 * contents.
	 */
	ArrayList<ChatMessage> mMessages = new ArrayList<>();

	/**
	 * Left constants are for messages whose getIsMe() is false, right ones for the user's own;
	 * getItemViewType is the only place a message is mapped to them.
	 */
	public final static int TYPE_LEFT_IMAGE = 1;
	public final static int TYPE_RIGHT_IMAGE = 3;
	public final static int TYPE_RIGHT_TEXT = 2;
	public final static int TYPE_LEFT_TEXT = 0;
	public final static int TYPE_LEFT_AUDIO = 4;
	public final static int TYPE_RIGHT_AUDIO = 5;
	public final static int TYPE_LEFT_VIDEO = 6;
	public final static int TYPE_RIGHT_VIDEO = 7;

	/**
	 * Play icon and adapter position of the row whose audio is playing, with -1 when nothing
	 * plays; the two are set together and cleared together.
	 */
	private ImageView lastPlayImageView;
	private int lastPlayPosition = -1;
	/**
	 * Bounds for a voice bubble's width: half the screen width at 60 seconds, 60dp at zero
	 * seconds.
	 */
	private final int maxAudioWidth;
	private final int minAudioWidth;

	public ChatAdapter(Context context) {
		this.mContext = context;
		this.maxAudioWidth = DisplayUtils.getScreenWidth() / 2;
		this.minAudioWidth = DisplayUtils.dip2px(context, 60);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Stays null for a viewType outside the eight constants; getItemViewType only returns
		// those constants.
		RecyclerView.ViewHolder holder = null;
		switch (viewType){
			case TYPE_LEFT_TEXT:
				holder = new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_left_text, parent, false));
				break;
			case TYPE_LEFT_IMAGE:
				holder = new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_left_image, parent, false));
				break;
			case TYPE_LEFT_AUDIO:
				holder = new VoiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_left_audio, parent, false));
				break;
			case TYPE_RIGHT_TEXT:
				holder = new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_right_text, parent, false));
				break;
			case TYPE_RIGHT_IMAGE:
				holder = new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_right_image, parent, false));

				break;
			case TYPE_RIGHT_AUDIO:
				holder = new VoiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_right_audio, parent, false));
				break;
			case TYPE_LEFT_VIDEO:
				holder = new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_left_video, parent, false));
				break;
			case TYPE_RIGHT_VIDEO:
				holder = new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_right_video, parent, false));
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ChatMessage chatMessage = mMessages.get(position);
		// Each case casts holder to the class that onCreateViewHolder built for the same type, so
		// the two switches must stay in step.
		switch (getItemViewType(position)) {
			case TYPE_LEFT_TEXT:
			case TYPE_RIGHT_TEXT:
				final TextViewHolder textViewHolder = (TextViewHolder) holder;
				if (chatMessage.isShowTime()){
					textViewHolder.mTvTime.setVisibility(View.VISIBLE);
					textViewHolder.mTvTime.setText(TimeUtil.convertTime(chatMessage.getTime()));
				}else {
					// INVISIBLE hides the label but keeps its space in the row.
					textViewHolder.mTvTime.setVisibility(View.INVISIBLE);
				}
				textViewHolder.mTvMessage.setText(SpanStringUtils.getEmotionContent(1, mContext, textViewHolder.mTvMessage, chatMessage.getText()));
				break;
			case TYPE_LEFT_IMAGE:
			case TYPE_RIGHT_IMAGE:
				final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
				// The view's size comes from the stored image dimensions before the picture
				// arrives, so the row is laid out at its final size while loading.
				resizeImage(chatMessage.getImageWidth(), chatMessage.getImageHeight(), imageViewHolder.mIvMessage);
				if (chatMessage.isShowTime()){
					imageViewHolder.mTvTime.setVisibility(View.VISIBLE);
					imageViewHolder.mTvTime.setText(TimeUtil.convertTime(chatMessage.getTime()));
				}else {
					imageViewHolder.mTvTime.setVisibility(View.INVISIBLE);
				}
				GlideUtil.loadImage(mContext, chatMessage.getImageUrl(), imageViewHolder.mIvMessage);
				//点击查看大图
				imageViewHolder.mIvMessage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// API 21 and above get a shared-element transition on the tapped view
						// under the name "image", which the target activity must use too; older
						// versions show the photo in a dialog instead.
						if (Build.VERSION.SDK_INT >= 21) { //5.0做流畅转场动画
							ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
									(Activity) mContext, new Pair<View, String>(((ImageViewHolder)holder).mIvMessage, "image"));
							ActivityCompat.startActivity(mContext, BigPhotoActivity.buildIntent(mContext,
									chatMessage.getImageUrl()), compat.toBundle());
						} else {
							new BigPhotoDialog(chatMessage.getImageUrl()).show(((AppCompatActivity)mContext).getFragmentManager(), "");
						}
					}
				});

				break;
			case TYPE_LEFT_AUDIO:
			case TYPE_RIGHT_AUDIO:
				final VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
				if (chatMessage.isShowTime()){
					voiceViewHolder.mTvTime.setVisibility(View.VISIBLE);
					voiceViewHolder.mTvTime.setText(TimeUtil.convertTime(chatMessage.getTime()));
				}else {
					voiceViewHolder.mTvTime.setVisibility(View.INVISIBLE);
				}
				// Length is shown with two apostrophes as a seconds mark, e.g. 12 becomes 12''.
				voiceViewHolder.mTvMessage.setText(chatMessage.getAudioLength()+ "''");
				// Width grows linearly with length: with a 540px maximum and a 180px minimum, a
				// 30-second clip gives 0.5 × 360 + 180 = 360px. The length must parse as an
				// integer, and clips over 60 seconds come out wider than maxAudioWidth.
				float scale = Integer.parseInt(chatMessage.getAudioLength())/60.0f;
				float width = scale * (maxAudioWidth - minAudioWidth) + minAudioWidth;
				voiceViewHolder.mFlContent.getLayoutParams().width = (int) width;

				//点击播放声音
				voiceViewHolder.mFlContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Tapping the row that is playing stops it and restores the static icon.
						if (lastPlayPosition == position){// 再次点击正在播放的条目则停止播放
							stopPlayVoice();
							if (getItemViewType(position) == TYPE_LEFT_AUDIO){
								voiceViewHolder.mIvPlay.setImageResource(R.mipmap.voice_receive_anim_3);
							}else {
								voiceViewHolder.mIvPlay.setImageResource(R.mipmap.voice_send_anim_3);
							}
						}else {
							// Any other playing clip is stopped first, which resets its own row's
							// icon before this row takes over.
							stopPlayVoice();
							if (getItemViewType(position) == TYPE_LEFT_AUDIO){
								voiceViewHolder.mIvPlay.setImageResource(R.drawable.voice_play_receive);
							}else {
								voiceViewHolder.mIvPlay.setImageResource(R.drawable.voice_play_send);
							}
							lastPlayPosition = position;

							// The play drawables set just above must be AnimationDrawable
							// resources, or this cast fails.
							AnimationDrawable drawable = (AnimationDrawable) voiceViewHolder.mIvPlay.getDrawable();
							drawable.start();

							lastPlayImageView = voiceViewHolder.mIvPlay;
							// Received audio plays the local file when its path is non-empty and
							// the file exists, otherwise the remote copy at Url.FILE_BASE plus the
							// message text.
							if (getItemViewType(position) == TYPE_LEFT_AUDIO){
								// For received audio, the network copy is used when no local
								// file is available.
								if (TextUtils.isEmpty(chatMessage.getAudioFilePath())
										|| !new File(chatMessage.getAudioFilePath()).exists()) {
									MediaManager.playSound(Url.FILE_BASE + chatMessage.getText(), new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											// Completion clears the shared state, so the next tap
											// on this row starts playback again instead of being
											// read as a stop.
											lastPlayPosition = -1;
											lastPlayImageView = null;
											voiceViewHolder.mIvPlay.setImageResource(R.mipmap.voice_receive_anim_3);
										}
									});
								}else {
									MediaManager.playSound(chatMessage.getAudioFilePath(), new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											lastPlayPosition = -1;
											lastPlayImageView = null;
											voiceViewHolder.mIvPlay.setImageResource(R.mipmap.voice_receive_anim_3);
										}
									});
								}
							}else {
								// 本地文件不存在时播放网络文件
								if (TextUtils.isEmpty(chatMessage.getAudioFilePath())) {
									// For sent audio an empty path goes straight to the remote
									// copy; a path whose file is missing reaches the same remote
									// fallback in the last branch below.
									MediaManager.playSound(Url.FILE_BASE + chatMessage.getText(), new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											lastPlayPosition = -1;
											lastPlayImageView = null;
											voiceViewHolder.mIvPlay.setImageResource(R.mipmap.voice_send_anim_3);
										}
									});
								}else if (new File(chatMessage.getAudioFilePath()).exists()){
									MediaManager.playSound(chatMessage.getAudioFilePath(), new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											lastPlayPosition = -1;
											lastPlayImageView = null;
											voiceViewHolder.mIvPlay.setImageResource(R.mipmap.voice_send_anim_3);
										}
									});
								}else {
									MediaManager.playSound(Url.FILE_BASE + chatMessage.getText(), new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											lastPlayPosition = -1;
											lastPlayImageView = null;
											voiceViewHolder.mIvPlay.setImageResource(R.mipmap.voice_send_anim_3);
										}
									});
								}
							}

						}
					}
				});

				break;
			case TYPE_LEFT_VIDEO:
			case TYPE_RIGHT_VIDEO:

				VideoViewHolder videoViewHolder = (VideoViewHolder)holder;

				resizeImage(chatMessage.getImageWidth(), chatMessage.getImageHeight(), videoViewHolder.mIvMessage);

                // The duration label takes the thumbnail width that resizeImage has just set, so
                // this must follow that call.
                ViewGroup.LayoutParams params = videoViewHolder.mTvDuration.getLayoutParams();
                params.width = videoViewHolder.mIvMessage.getLayoutParams().width;
                videoViewHolder.mTvDuration.setLayoutParams(params);

				if (chatMessage.isShowTime()){
					videoViewHolder.mTvTime.setVisibility(View.VISIBLE);
					videoViewHolder.mTvTime.setText(TimeUtil.convertTime(chatMessage.getTime()));
				}else {
					videoViewHolder.mTvTime.setVisibility(View.INVISIBLE);
				}

				GlideUtil.loadImage(mContext, chatMessage.getImageUrl(), videoViewHolder.mIvMessage);
				// Shown as m:ss up to one minute: 7 gives 0:07, 45 gives 0:45 and 60 gives 1:00.
				// The duration is kept in the audio-length field and must parse as an integer.
				int seconds = Integer.parseInt(chatMessage.getAudioLength());
				if(seconds < 10) {
					videoViewHolder.mTvDuration.setText("0:0" + chatMessage.getAudioLength());
				} else if(seconds == 60) {
					videoViewHolder.mTvDuration.setText("1:00");
				} else {
				    videoViewHolder.mTvDuration.setText("0:" + chatMessage.getAudioLength());
				}


				//点击进入视频播放
				videoViewHolder.mFlContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The player gets the message text as the video location, along with the
						// length and the thumbnail URL.
						mContext.startActivity(PlayVideoActivity.buildIntent(mContext,
								chatMessage.getText(), chatMessage.getAudioLength(), chatMessage.getImageUrl()));

					}
				});

				break;
		}
	}

	/**
	 * Landscape sources get a third of the screen width, e.g. 800×600 on a 1080px-wide screen
	 * becomes 360×270. Portrait and square sources get a quarter of the screen height, e.g.
	 * 600×800 on a 1920px-tall screen becomes 360×480. The view's existing LayoutParams are
	 * changed in place.
	 */
	private void resizeImage(final int srcWidth, int srcHeight, final View view) {
		if (srcWidth > srcHeight){
			final int height ;
			int width ;
			width = DisplayUtils.getScreenWidth() / 3;
			height = (int) (width * 1.0f * srcHeight / srcWidth );

			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
		}else {
			final int width ;
			int height ;
			height = DisplayUtils.getScreenHeight() / 4;
			// Both dimensions zero land here and give 0/0 = NaN, which the int cast turns into a
			// width of 0.
			width = (int) (srcWidth * height * 1.0f / srcHeight);

			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
		}
		view.invalidate();
	}

	@Override
	public int getItemCount() {
		return mMessages.size();
	}

	/**
	 * 判断消息类型
	 */
	@Override
	public int getItemViewType(int position) {
		// A null message type throws from the string switch; an unrecognized one falls through to
		// the final 0, so it shows as received text.
		if (!mMessages.get(position).getIsMe()){
			switch (mMessages.get(position).getMessageType()){
				case "0":
					return TYPE_LEFT_TEXT;
				case "1":
					return TYPE_LEFT_IMAGE;
				case "2":
					return TYPE_LEFT_AUDIO;
				case "3":
					return TYPE_LEFT_VIDEO;
			}
		}else {
			switch (mMessages.get(position).getMessageType()){
				case "0":
					return TYPE_RIGHT_TEXT;
				case "1":
					return TYPE_RIGHT_IMAGE;
				case "2":
					return TYPE_RIGHT_AUDIO;
				case "3":
					return TYPE_RIGHT_VIDEO;
			}
		}
		return 0;
	}

	/**
	 * The message keeps whatever showTime flag the caller set; setData is the only place that
	 * computes it.
	 */
	public void addMessage(ChatMessage msg){
		mMessages.add(msg);
		notifyDataSetChanged();
		notifyItemInserted(mMessages.size() - 1);
	}
	public void addMessage(List<ChatMessage> list){
		// The new rows are reported as a range starting at the old size, e.g. 10 existing plus 5
		// new gives positions 10 to 14.
		int start = mMessages.size();
		mMessages.addAll(list);
		notifyItemRangeInserted(start, list.size());
	}

	public void setData(ArrayList<ChatMessage> messages){
		mMessages = messages;
		//判断消息是否显示时间
		long lastTime = 0;
		// The first message always shows its time; a later one shows it only when more than five
		// minutes in milliseconds have passed since the last message that showed a time, not since
		// the previous one. Times of 0, 3, 6, 8 and 12 minutes show at 0, 6 and 12; exactly five
		// minutes later does not.
		for (int i = 0; i < messages.size(); i++) {
			final ChatMessage chatMessage = messages.get(i);
			if (i == 0){
				chatMessage.setShowTime(true);
				lastTime = chatMessage.getTime();
			}else if (chatMessage.getTime() - lastTime > 5 * 60 * 1000){
				//五分钟以内的消息不显示时间
				chatMessage.setShowTime(true);
				lastTime = chatMessage.getTime();
			}else {
				chatMessage.setShowTime(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Does nothing unless both parts of the playback state are set; otherwise restores that row's
	 * static icon by its current view type, pauses the shared player and clears the state.
	 */
	public void stopPlayVoice() {
		if (lastPlayImageView != null && lastPlayPosition != -1){
			if (getItemViewType(lastPlayPosition) == TYPE_LEFT_AUDIO){
				lastPlayImageView.setImageResource(R.mipmap.voice_receive_anim_3);
			}else {
				lastPlayImageView.setImageResource(R.mipmap.voice_send_anim_3);
			}
			MediaManager.pause();
			lastPlayPosition = -1;
			lastPlayImageView = null;
		}
	}

	/**
	 * Each holder's constructor runs ButterKnife.bind, which needs every annotated id in each
	 * layout inflated for that holder.
	 */
	static class VideoViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.tv_time)
		TextView mTvTime;
		@Bind(R.id.iv_message)
		ImageView mIvMessage;
		@Bind(R.id.fl_content)
		FrameLayout mFlContent;
		@Bind(R.id.tv_duration)
		TextView mTvDuration;

		VideoViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Shared by sent and received voice rows; mIvPlay is the icon the playback handlers swap
	 * between animated and static drawables.
	 */
	static class VoiceViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.tv_time)
		TextView mTvTime;
		@Bind(R.id.tv_message)
		TextView mTvMessage;
		@Bind(R.id.fl_content)
		FrameLayout mFlContent;
		@Bind(R.id.iv_play)
		ImageView mIvPlay;

		VoiceViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	static class TextViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.tv_time)
		TextView mTvTime;
		@Bind(R.id.tv_message)
		TextView mTvMessage;

		TextViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * mFlContent is bound but the adapter uses only the time label and the picture for image rows.
	 */
	static class ImageViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.tv_time)
		TextView mTvTime;
		@Bind(R.id.iv_message)
		ImageView mIvMessage;
		@Bind(R.id.fl_content)
		FrameLayout mFlContent;

		ImageViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}

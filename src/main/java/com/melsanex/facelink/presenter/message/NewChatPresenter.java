/*
 * Carries out the chat screen's server actions: reporting, blocking and deleting a contact,
 * loading a chat background, and sending text, voice, image and video messages. Each request runs
 * on the RxJava IO scheduler with its callbacks on the Android main thread, and each Rx
 * subscription goes through addSubscribe from RxPresenter. Media messages are chained steps: files
 * are uploaded first, the returned URL becomes the content of a sendMessage call, and the
 * MessageModel parsed from the response becomes a local ChatMessage passed to
 * mView.sendMessageSuccess. The chat_type field picks the kind: 0 for text, 1 for image, 2 for
 * voice and 3 for video.
 */
package com.melsanex.facelink.presenter.message;

import android.graphics.BitmapFactory;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.NewChatContract;
import com.melsanex.facelink.model.ChatMessage;
import com.melsanex.facelink.model.ChatMessageModel;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.UploadVideoModel;
import com.melsanex.facelink.model.greendao.gen.ChatMessageDao;
import com.melsanex.facelink.model.greendao.gen.ChatMessageModelDao;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.MessageModel;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NewChatPresenter extends RxPresenter<NewChatContract.View> implements NewChatContract.Presenter {
    @Override
    public void getReportReason() {
        // Fetches a fresh reason list on each call and passes the whole response to the view's
        // report dialog; a failure only shows the server's error text.
        addSubscribe(RetrofitHelper.getInstance().mSettingApiService.getReportReason()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReportReasonResponse>() {
                    @Override
                    public void call(ReportReasonResponse reportReasonResponse) {
                        mView.showReportReasonDialog(reportReasonResponse);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());

                    }
                }));

    }

    @Override
    public void report(int reasonId, long userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("content_id", userId);
        param.put("reason_id", reasonId);
        // report_type 1 goes with a reasonId the caller chose, while addBlackList sends
        // report_type 2 to the same endpoint with reason_id fixed at 1.
        param.put("report_type", 1);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.report(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // Only a fixed confirmation toast appears; the view is not updated after a
                        // report.
                        ToastUtil.showToast("举报成功，我们会在24小时内处理您的举报");
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast("举报失败");
                    }
                }));

    }

    @Override
    public void sendComment(String inputText, long chatId, long userId) {
        // Unlike sendTextMessage, this request includes chat_id and builds no local ChatMessage;
        // the view only has its loading state cleared.
        HashMap<String, Object> param = new HashMap<>();
        param.put("chat_id", chatId);
        param.put("chat_type", 0);
        param.put("content", inputText);
        param.put("user_id", userId);
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.sendMessage(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // cancelLoading is called on both paths, so the loading indicator is
                        // cleared however the request ends.
                        mView.cancelLoading();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.cancelLoading();
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void deleteFriend(final long userId) {
        final HashMap<String, Object> param = new HashMap<>();
        param.put("friend_user_id", userId);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.deleteFriend(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // Local data is changed only after the server confirms. The recent-contact
                        // entry keyed by userId is removed first.
                        FaceLinkApplication.getInstance().getRecentContactModelDao().deleteByKey(userId);
                        // Next, every ChatMessage row with this UserId is bulk-deleted.
                        // executeDeleteWithoutDetachingEntities leaves entities already loaded in
                        // greenDAO's identity scope in memory. This method clears ChatMessageDao,
                        // whereas addBlackList below clears ChatMessageModelDao by Send_id.
                        FaceLinkApplication.getInstance().getChatMessageDao().queryBuilder()
                                .where(ChatMessageDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        // The view is notified only after both deletes have run.
                        mView.deleteFriendSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void sendTextMessage(final long userId, final String content) {
        HashMap<String, Object> param = new HashMap<>();
        // A plain text message has chat_type 0 and no chat_id, and is addressed by user_id alone.
        param.put("chat_type", 0);
        param.put("content", content);
        param.put("user_id", userId);
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.sendMessage(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // The response body is parsed with Gson into a MessageModel; only its
                        // send_time is used for a text message.
                        MessageModel messageModel = new Gson().fromJson(baseResponse.getBody(), MessageModel.class);
                        ChatMessage chatMessage = new ChatMessage();
                        // The text comes from the local content argument rather than from the
                        // server's copy, and the message is marked as sent by this user and
                        // already read.
                        chatMessage.setText(content);
                        chatMessage.setIsMe(true);
                        chatMessage.setUserId(userId);
                        chatMessage.setMessageType(ChatMessageModel.MessageType.TEXT.toString());
                        // The timestamp is the server's send_time, not the device clock.
                        chatMessage.setTime(messageModel.getSend_time());
                        chatMessage.setIsRead(true);
                        mView.sendMessageSuccess(chatMessage);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void sendAudioMessage(final long userId, final String length, final String filePath) {
        // The audio file is uploaded first. Only when that succeeds does flatMap issue the
        // sendMessage request, and a failure in either step reaches the single ErrorCallback.
        File file = new File(filePath);
        addSubscribe(RetrofitHelper.uploadAudio(file).flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("chat_type", 2);
                // The first URL in the upload response becomes the message content, and length is
                // passed on unchanged as file_length.
                param.put("content", uploadImgResultModel.getBody().get(0).getUrl());
                param.put("file_length", length);
                param.put("user_id", userId);
                // Returning this Observable from flatMap makes the send wait for the upload, and
                // its BaseResponse becomes the item the subscriber receives.
                return RetrofitHelper.getInstance().mMessageApiService.sendMessage(RetrofitHelper.parseJsonBody(param));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        MessageModel messageModel = new Gson().fromJson(baseResponse.getBody(), MessageModel.class);
                        ChatMessage chatMessage = new ChatMessage();
                        // The displayed text is the content the server returns, and filePath keeps
                        // the local recording alongside it.
                        chatMessage.setText(messageModel.getContent());
                        chatMessage.setIsMe(true);
                        chatMessage.setUserId(userId);
                        chatMessage.setMessageType(ChatMessageModel.MessageType.VOICE.toString());
                        chatMessage.setAudioLength(length);
                        chatMessage.setTime(messageModel.getSend_time());
                        chatMessage.setIsRead(true);
                        chatMessage.setAudioFilePath(filePath);
                        chatMessage.setAudioLength(length);
                        mView.sendMessageSuccess(chatMessage);

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void sendVideo(final long userId, final String file, final long file_duration, final String fileFirstFrame) {
        // imageUrl is a one-slot array because the anonymous Func1 classes can capture only final
        // locals, yet the first step must hand the cover URL to the second.
        final UploadVideoModel uploadVideoModel = new UploadVideoModel();
        final String[] imageUrl = new String[1];
        // With inJustDecodeBounds set, decodeFile reads only the cover image's size into outWidth
        // and outHeight without allocating pixels. This runs on the calling thread before the
        // chain starts, and if the file cannot be decoded both values are -1 and are sent that
        // way.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileFirstFrame, options);
        // The chain is strictly sequential: cover upload, then video upload, then sendMessage. So
        // imageUrl[0] is always set before the third step reads it.
        addSubscribe(RetrofitHelper.uploadImage(new File(fileFirstFrame))
                .flatMap(new Func1<UploadResponse, Observable<UploadResponse>>() {
                    @Override
                    public Observable<UploadResponse> call(UploadResponse uploadResponse) {
                        // Stores the first returned URL as the cover before the video upload
                        // starts.
                        imageUrl[0] = uploadResponse.getBody().get(0).getUrl();
                        return RetrofitHelper.uploadVideo(new File(file));
                    }
                }).flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(UploadResponse uploadResponse) {
                        // The first URL from the video upload becomes the message content.
                        String url = uploadResponse.getBody().get(0).getUrl();
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("chat_type", 3);
                        params.put("content", url);
                        params.put("video_image_url", imageUrl[0]);
                        // file_duration is divided by 1000 and rounded half up by adding 0.5
                        // before the int cast: 2499 gives 2.999 and becomes 2, while 2500 gives
                        // 3.0 and becomes 3.
                        params.put("file_length", (int) (file_duration / 1000D + 0.5D));
                        // These are the cover sizes measured before the chain started. The success
                        // handler reads pic_width and pic_height back from the response rather
                        // than from options.
                        params.put("pic_width", options.outWidth);
                        params.put("pic_height", options.outHeight);
                        params.put("user_id", userId);
                        return RetrofitHelper.getInstance().mMessageApiService.sendMessage(RetrofitHelper.parseJsonBody(params));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse uploadResponse) {
                        MessageModel messageModel = new Gson().fromJson(uploadResponse.getBody(), MessageModel.class);
                        ChatMessage chatMessage = new ChatMessage();
                        // Every displayed field comes from the server's MessageModel: content is
                        // the video URL it returns, and the rounded file_length is stored through
                        // setAudioLength.
                        chatMessage.setText(messageModel.getContent());
                        chatMessage.setIsMe(true);
                        chatMessage.setUserId(userId);
                        chatMessage.setMessageType(ChatMessageModel.MessageType.VIDEO.toString());
                        chatMessage.setAudioLength(messageModel.getFile_length());
                        chatMessage.setTime(messageModel.getSend_time());
                        chatMessage.setIsRead(true);
                        // The cover URL and size also come from the response, not from the values
                        // measured locally.
                        chatMessage.setImageUrl(messageModel.getVideo_image_url());
                        chatMessage.setImageHeight(messageModel.getPic_height());
                        chatMessage.setImageWidth(messageModel.getPic_width());
                        mView.sendMessageSuccess(chatMessage);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));

    }

    @Override
    public void getBackground(long userId) {
        // The response body goes to the view unchanged. The error handler is empty, so on failure
        // the view is not called at all.
        addSubscribe(RetrofitHelper.getInstance().mUserApi.getBackground(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        mView.getBackgroundSuccess(baseResponse.getBody());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {

                    }
                }));
    }

    @Override
    public void sendImage(final long userId, String file) {

        // Luban compresses the picture first and reports back through the listener, and launch
        // starts that work. The compression is not registered with addSubscribe; only the upload
        // started after it succeeds is.
        Luban.with(FaceLinkApplication.getInstance().getApplicationContext())
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        final String[] imageUrl = new String[1];
                        // Only the bounds are decoded, so outWidth and outHeight describe the
                        // compressed file without loading its pixels.
                        BitmapFactory.decodeFile(file.getPath(), options);
                        addSubscribe(RetrofitHelper.uploadImage(file)
                                .flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
                                    @Override
                                    public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {
                                        HashMap<String, Object> param = new HashMap<>();
                                        param.put("chat_type", 1);
                                        // imageUrl[0] is filled inside flatMap so the success
                                        // handler, which runs after this step emits, can use the
                                        // uploaded URL; the server's copy of content is not used.
                                        imageUrl[0] = uploadImgResultModel.getBody().get(0).getUrl();
                                        param.put("content", uploadImgResultModel.getBody().get(0).getUrl());
                                        param.put("pic_width", options.outWidth);
                                        param.put("pic_height", options.outHeight);
                                        param.put("user_id", userId);
                                        return RetrofitHelper.getInstance().mMessageApiService.sendMessage(RetrofitHelper.parseJsonBody(param));
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseResponse>() {
                                    @Override
                                    public void call(BaseResponse baseResponse) {
                                        // The response body is parsed into a MessageModel for
                                        // send_time and the picture size the server returns.
                                        MessageModel messageModel = new Gson().fromJson(baseResponse.getBody(), MessageModel.class);
                                        ChatMessage chatMessage = new ChatMessage();
                                        chatMessage.setIsMe(true);
                                        chatMessage.setUserId(userId);
                                        // The image URL comes from the upload step, while width
                                        // and height are read from the server's response.
                                        chatMessage.setImageUrl(imageUrl[0]);
                                        chatMessage.setImageWidth(messageModel.getPic_width());
                                        chatMessage.setImageHeight(messageModel.getPic_height());
                                        chatMessage.setMessageType(ChatMessageModel.MessageType.IMAGE.toString());
                                        chatMessage.setTime(messageModel.getSend_time());
                                        chatMessage.setIsRead(true);

                                        mView.sendMessageSuccess(chatMessage);
                                    }
                                }, new ErrorCallback() {
                                    @Override
                                    public void onError(ObjectErrorModel.ErrorModel error) {
                                        ToastUtil.showToast(error.getError_description());
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("图片发送失败");
                    }
                }).launch();

    }

    @Override
    public void addBlackList(final long userId) {
        final HashMap<String, Object> param = new HashMap<>();
        param.put("content_id", userId);
        // Blocking goes through the report endpoint with report_type 2 and reason_id fixed at 1,
        // so no reason needs to be chosen.
        param.put("reason_id", 1);
        param.put("report_type", 2);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.report(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse reportReasonResponse) {
                        // After the server succeeds, the recent-contact entry is removed, and then
                        // the ChatMessageModelDao rows whose Send_id is userId are removed. These
                        // are the same tables ChatPresenter clears, rather than the ChatMessageDao
                        // that deleteFriend uses here.
                        FaceLinkApplication.getInstance().getRecentContactModelDao().deleteByKey(userId);
                        FaceLinkApplication.getInstance().getChatMessageModelDao().queryBuilder()
                                .where(ChatMessageModelDao.Properties.Send_id.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        // Reuses deleteFriendSuccess, so the view handles blocking and deleting
                        // the same way.
                        mView.deleteFriendSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast("屏蔽失败");
                    }
                }));


    }
}

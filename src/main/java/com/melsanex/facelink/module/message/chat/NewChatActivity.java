/*
 * Runs a one-to-one chat screen. It reads the peer's id, name, avatar and background from the
 * launching intent, shows that peer's stored messages from the local greenDAO store, and hands
 * text, voice, image and video sends to the presenter. The presenter answers through the view
 * contract methods: a sent message is then written to the store, appended to the list, and stamped
 * on the peer's recent-contact row. An EventBus subscription, held between onResume and onPause,
 * reloads the list when a new-message event arrives. An emotion input fragment owns the input bar
 * and reports sends and extend picks back here; this activity then opens the camera or album
 * screens and sends what they return.
 */
package com.melsanex.facelink.module.message.chat;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseRxActivity;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.NewChatContract;
import com.melsanex.facelink.event.NewChatMessageEvent;
import com.melsanex.facelink.model.ChatMessage;
import com.melsanex.facelink.model.db.RecentContactModel;
import com.melsanex.facelink.model.greendao.gen.ChatMessageDao;
import com.melsanex.facelink.model.greendao.gen.RecentContactModelDao;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.module.common.SelectPhotoActivity;
import com.melsanex.facelink.module.message.chat.emotion.EmotionMainFragment;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.presenter.message.NewChatPresenter;
import com.melsanex.facelink.utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewChatActivity extends BaseRxActivity<NewChatPresenter> implements NewChatContract.View,
        EmotionMainFragment.OnSendMessageListener, EmotionMainFragment.OnExtendClickListener {

    /**
     * Request codes for the two pick screens; onActivityResult tells camera results from album
     * results by these values.
     */
    private static final int CAMERA_REQUEST=201;
    private static final int ALBUM_REQUEST=202;

    /**
     * Packs the extras that initEventAndData reads back, so the keys on both sides must match. A
     * null background makes the screen fetch one through the presenter instead.
     */
    public static Intent buildIntent(Context context, long userId, String avatarUrl, String background,String user_name) {
        Intent intent=new Intent(context,NewChatActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("avatarUrl",avatarUrl);
        intent.putExtra("background",background);
        intent.putExtra("userName",user_name);
        return intent;
    }

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.iv_more)
    ImageView mIvMore;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.rv_message)
    RecyclerView mRvMessage;


    @Override
    protected int getLayout() {
        return R.layout.activity_new_chat;
    }


    private ChatAdapter mChatAdapter;
    private ChatMessageDao chatMessageModelDao;
    private LinearLayoutManager mLayoutManager;
    /**
     * Taken from the "userId" extra, and 0 when that extra is absent. It keys every query, send
     * and contact action on this screen.
     */
    private long userId;
    private String avatarUrl;
    private String background;
    private EmotionMainFragment emotionMainFragment;
    private String mUserName;
    /**
     * Set once getBackgroundFail has made its single retry and never reset, so a screen sends at
     * most one retry.
     */
    private boolean mBackgroundRetried;

    /**
     * getPersimmions passes the literal 200, which equals this value, so its results reach the
     * matching case in onRequestPermissionsResult.
     */
    private static final int SDK_PERMISSION_REQUEST = 200;

    @Override
    public void showReportReasonDialog(final ReportReasonResponse reason) {
        // Labels are built in the same order as reason.getBody(), so the position picked in the
        // dialog indexes straight back into that list to find the reason id.
        ArrayList<String> descriptions = new ArrayList<>();
        for (ReportReasonResponse.BodyBean bodyBean : reason.getBody()) {
            descriptions.add(bodyBean.getDescription());
        }
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(true)
                .setTitleHeight(30)
                .setTitleText("举报")
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.edit_text_hint)
                .setItemHeight(40)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.textPrimary)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        // Reports the chosen reason id against the peer's id, then closes the
                        // dialog.
                        mPresenter.report(reason.getBody().get(position).getReport_reason_id(),userId);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build()
                .setDatas(descriptions)
                .show();
    }

    @Override
    public void deleteFriendSuccess() {
        finish();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewChatPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events are only delivered while the
        // screen is in front. The isRegistered guard skips a second register, because
        // initEventAndData registers too.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // No events arrive while the screen is paused, so reloading on resume picks up any
        // messages stored in that time.
        checkMessage();
    }

    /**
     * Loads every stored message for the peer, marks each one read and saves it back one at a
     * time, then replaces the adapter's data and scrolls to the last item. For example, three
     * unread rows give three saves, and the list then shows all three with the last one in view.
     */
    private void checkMessage() {
        List<ChatMessage> list = chatMessageModelDao.queryBuilder().where(ChatMessageDao.Properties.UserId.eq(userId)).list();
        for (ChatMessage chatMessageModel:list){
            chatMessageModel.setIsRead(true);
            chatMessageModelDao.save(chatMessageModel);
        }
        mChatAdapter.setData((ArrayList<ChatMessage>) list);
        mLayoutManager.scrollToPosition(mChatAdapter.getItemCount()-1);
        // The peer's recent-contact row loses its new-message flag only when at least one message
        // exists. If no row is found or the lookup or save throws, the exception is swallowed and
        // the list is still shown.
        if (list!=null && list.size()>0){
            try {
                RecentContactModel recentContactModel = FaceLinkApplication.getInstance().getRecentContactModelDao().queryBuilder().where(RecentContactModelDao.Properties.Id.eq(userId)).unique();
                recentContactModel.setNewMessage(false);
                FaceLinkApplication.getInstance().getRecentContactModelDao().save(recentContactModel);
            }catch (Exception e){}

        }
    }




    @Override
    public void getBackgroundSuccess(String url) {
        // Only stores the URL. sendMessageSuccess uses it when it has to create a recent-contact
        // row.
        background = url;
    }

    /**
     * The first failure sends one more request for the same user. A later failure leaves the
     * background unset.
     */
    @Override
    public void getBackgroundFail() {
        if (!mBackgroundRetried) {
            mBackgroundRetried = true;
            mPresenter.getBackground(userId);
        }
    }

    @Override
    protected void initEventAndData() {
        // Uses the same isRegistered guard as onResume, so whichever of the two runs first
        // registers and the other does nothing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        //设置不允许该窗口覆盖软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The fragment gets the content frame, plus this activity as its send and extend listener,
        // before it is committed into fl_emotionview_main.
        emotionMainFragment = new EmotionMainFragment();
        emotionMainFragment.bindToContentView(mFlContent);
        emotionMainFragment.setSendListener(this);
        emotionMainFragment.setExtendClickListener(this);
        emotionMainFragment.setAudioListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(float seconds, String filePath) {
                // Rounds the recorded length to the nearest whole second and sends it as a string:
                // 2.4 s gives (int)2.9 = 2, and 2.5 s gives (int)3.0 = 3.
                mPresenter.sendAudioMessage(userId,(int)(seconds+0.5)+"",filePath);
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        fragmentTransaction.commit();

        mUserName = getIntent().getStringExtra("userName");
        mTvName.setText(mUserName);

        // userId has to be read here, before the background request below and before checkMessage
        // runs in onResume.
        userId = getIntent().getLongExtra("userId", 0);
        avatarUrl = getIntent().getStringExtra("avatarUrl");
        GlideUtil.loadImage(this,avatarUrl,mIvAvatar);
        chatMessageModelDao = FaceLinkApplication.getInstance().getChatMessageDao();

        mChatAdapter=new ChatAdapter(this);
        mRvMessage.setAdapter(mChatAdapter);
        mLayoutManager = new LinearLayoutManager(null);
        // Stacking from the end fills the list from the bottom, so a short chat sits next to the
        // input bar and not at the top.
        mLayoutManager.setStackFromEnd(true);
        mRvMessage.setLayoutManager(mLayoutManager);

        mRvMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the message list hides the emotion panel. Returning false
                // leaves the touch to the RecyclerView, so scrolling still works.
                if (event.getAction()== MotionEvent.ACTION_UP){
                    emotionMainFragment.hideLayout();
                }
                return false;
            }
        });

        // With no background extra the presenter fetches one; the answer arrives in
        // getBackgroundSuccess or getBackgroundFail.
        if (getIntent().getStringExtra("background")==null){
            mPresenter.getBackground(userId);
        }else {
            background = getIntent().getStringExtra("background");
        }
        getPersimmions();
    }

    @TargetApi(23)
    protected void getPersimmions() {
        // Runtime permission requests exist only from API 23; on older systems nothing is
        // requested here.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions=new ArrayList<>();
            if (!addPermission(permissions,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            }
            if (!addPermission(permissions,Manifest.permission.RECORD_AUDIO)){
            }
            // Only the permissions that addPermission put on the list are requested, together in
            // one system prompt.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 200);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // If the package lookup throws, the target SDK stays 0 and the PermissionChecker branch
        // below is used.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Apps targeting API 23 or later check with the activity's own checkSelfPermission; older
        // targets go through PermissionChecker, which also takes app-op state into account. In
        // both branches true means nothing was added, because the permission is granted or a
        // rationale is due, and false means it was added to the list.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission)){
                    return true;
                }else {
                    permissionsList.add(permission);
                    return false;
                }

            }else {
                return true;
            }
        }else {
            if (PermissionChecker.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission)){
                    return true;
                }else {
                    permissionsList.add(permission);
                    return false;
                }
            }else {
                return true;
            }
        }

    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                // Both permissions start as granted, so a permission left out of the results, such
                // as one that was already held and never requested, shows no warning. The loop
                // then overwrites each entry with its real result. For example, if only
                // RECORD_AUDIO was requested and denied, storage stays granted and only the audio
                // toast appears.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // A denied storage permission shows a short warning toast; a denied audio
                // permission shows another just below.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "禁用图片权限将导致发送图片功能无法使用！", Toast.LENGTH_SHORT)
                            .show();
                }
                if (perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "禁用录制音频权限将导致语音功能无法使用！", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events posted while unregistered are lost; the checkMessage call in onResume reloads the
        // list to cover them. Any voice clip playing is stopped as the screen leaves the front.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        mChatAdapter.stopPlayVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread because checkMessage touches the adapter and layout manager. The
     * whole list is reloaded from the store instead of applying the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageCome(NewChatMessageEvent event){
        checkMessage();
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The order of this list fixes the positions handled below: 0 blacklist, 1 report,
                // 2 delete friend.
                ArrayList<String> list=new ArrayList<>();
                list.add("加入黑名单");
                list.add("举报");
                list.add("删除好友");
                new NormalSelectionDialog.Builder(this)
                        .setlTitleVisible(true)
                        .setTitleHeight(30)
                        .setTitleText("更多操作")
                        .setTitleTextSize(14)
                        .setTitleTextColor(R.color.edit_text_hint)
                        .setItemHeight(40)
                        .setItemTextColor(R.color.textPrimary)
                        .setItemTextSize(14)
                        .setCancleButtonText("取消")
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // Blacklist and delete only reach the presenter after the user
                                // confirms a second dialog. Report fetches the reasons first, and
                                // they come back through showReportReasonDialog.
                                switch (position) {
                                    case 0:
                                        new NormalAlertDialog.Builder(NewChatActivity.this)
                                                .setTitleVisible(false)
                                                .setTitleText("加入黑名单")
                                                .setTitleTextColor(R.color.black_light)
                                                .setContentText("加入黑名单后，将解除好友关系，互相不可再加好友")
                                                .setContentTextColor(R.color.black_light)
                                                .setLeftButtonText("取消")
                                                .setLeftButtonTextColor(R.color.colorLink)
                                                .setRightButtonText("确认")
                                                .setRightButtonTextColor(R.color.colorLink)
                                                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                                    @Override
                                                    public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void clickRightButton(NormalAlertDialog dialog, View view) {
                                                        // After the blacklist request is sent, the screen
                                                        // stays open; only a successful delete closes it,
                                                        // through deleteFriendSuccess.
                                                        mPresenter.addBlackList(userId);
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .build()
                                                .show();
                                        break;
                                    case 1:
                                        mPresenter.getReportReason();
                                        break;
                                    case 2:
                                        new NormalAlertDialog.Builder(NewChatActivity.this)
                                                .setTitleVisible(false)
                                                .setTitleText("删除好友")
                                                .setTitleTextColor(R.color.textPrimary)
                                                .setContentText("确认要删除好友 "+mUserName+"吗？")
                                                .setContentTextColor(R.color.textPrimary)
                                                .setLeftButtonText("取消")
                                                .setLeftButtonTextColor(R.color.colorLink)
                                                .setRightButtonText("确认")
                                                .setRightButtonTextColor(R.color.colorLink)
                                                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                                    @Override
                                                    public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void clickRightButton(NormalAlertDialog dialog, View view) {
                                                        mPresenter.deleteFriend(userId);
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .build()
                                                .show();
                                        break;
                                }
                                // The menu is closed in every case, after any confirmation dialog
                                // has been shown.
                                dialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .build()
                        .setDatas(list)
                        .show();
                break;
            case R.id.iv_avatar:
                // Passes the peer's id to UIHelper.GoToOhtersHome.
                UIHelper.GoToOhtersHome(this,userId);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // When the emotion fragment intercepts the back press, it is consumed; otherwise the
        // default back handling runs.
        if (!emotionMainFragment.isInterceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void sendMessageSuccess(ChatMessage result) {
        // The message is stored before it is shown, so a later checkMessage reload still contains
        // it. The list then scrolls to the new last item.
        chatMessageModelDao.insert(result);
        mChatAdapter.addMessage(result);
        mLayoutManager.scrollToPosition(mChatAdapter.getItemCount()-1);
        try {
            RecentContactModel model = FaceLinkApplication.getInstance().getRecentContactModelDao().queryBuilder().where(RecentContactModelDao.Properties.Id.eq(userId)).unique();
            // With no recent-contact row yet, one is built from the intent's avatar and name, the
            // current background and the message time. insertOrReplace then saves a new row and
            // updates an existing one alike. Any exception is swallowed, so the message stays
            // shown even if the contact update fails.
            if (model==null){
                model = new RecentContactModel(userId, this.getIntent().getStringExtra("avatarUrl"),background, false, this.getIntent().getStringExtra("userName"), result.getTime(), null);
            }
            model.setNewMessage(false);
            model.setRecentTime(result.getTime());
            FaceLinkApplication.getInstance().getRecentContactModelDao().insertOrReplace(model);
        }catch (Exception e){}
    }

    @Override
    public void sendTextMessage(String text) {
        // The panel is hidden before the presenter is asked to send, so the list is not covered
        // when the answer arrives.
        emotionMainFragment.hideLayout();
        mPresenter.sendTextMessage(userId,text);
    }

    @Override
    public void onExtendClick(int type) {
        // Type 0 opens the album picker, passing 4 to its buildIntent; type 1 opens the chat
        // camera. Any other type does nothing.
        switch (type){
            case 0:
                startActivityForResult(SelectPhotoActivity.buildIntent(this, 4), ALBUM_REQUEST);
                break;
            case 1:
                startActivityForResult(new Intent(this, ChatCameraActivity.class), CAMERA_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and both screens return their path in the "file" extra.
        if (resultCode==RESULT_OK){
            String file = data.getStringExtra("file");
            switch (requestCode){
                case CAMERA_REQUEST:
                    // A camera path ending in "mp4", for example "x/clip.mp4", is sent as a video
                    // along with its first-frame path and its duration, which is 0 if that extra
                    // is absent. Any other path is sent as an image.
                    if (file.endsWith("mp4")){
                        String file_first_frame = data.getStringExtra("file_first_frame");
                        long file_duration = data.getLongExtra("file_duration", 0);
                        mPresenter.sendVideo(userId,file,file_duration,file_first_frame);
                    }else {
                        mPresenter.sendImage(userId,file);
                    }
                    emotionMainFragment.hideLayout();
                    break;
                case ALBUM_REQUEST:
                    mPresenter.sendImage(userId,file);
                    // After each send from a pick screen the emotion panel is hidden again.
                    emotionMainFragment.hideLayout();
                    break;
            }
        }
    }
}

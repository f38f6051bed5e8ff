/*
 * Shows the user's notification settings, seeding every control from the user info cached in
 * FaceLinkApplication. Four of the switches post a type code to the settings API, then fetch fresh
 * user info and replace the cached copy. The receive-notice switch changes only the cached flag. A
 * two-column hour picker sets a do-not-disturb window; after the server accepts it, the label and
 * the cached start and end times are updated.
 */
package com.melsanex.facelink.module.notice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticeSettingActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.switch_receive_notice)
    Switch mSwitchReceiveNotice;
    @Bind(R.id.switch_reply)
    Switch mSwitchReply;
    @Bind(R.id.switch_follow_my_publish_face)
    Switch mSwitchFollowMyPublish;
    @Bind(R.id.switch_follow_my_face)
    Switch mSwitchFollowMyFace;
    @Bind(R.id.switch_browse_my_photo)
    Switch mSwitchBrowseMyPhoto;
    @Bind(R.id.tv_notice_time)
    TextView mTvNoticeTime;
    private OptionsPickerView mPickerView;
    /**
     * Hour labels 00:00 to 23:00 are added in order, so a position in time1 or time2 equals the
     * hour. The picker's selected indices can then be used directly as list positions, and time2
     * is a copy for the end column.
     */
    private ArrayList<String> time1 = new ArrayList<>();
    private ArrayList<String> time2 = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected void initEventAndData() {
        // The white status bar with dark icons is applied only where dark status bar text is
        // supported; titleBar lets the title area account for the status bar.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                .statusBarColor("#ffffff").titleBar(mFlTitle)
                .statusBarDarkFont(true)
                .init();
        }
        initView();
    }

    private void initView() {
        final UserInfoModel userInfoModel =
            FaceLinkApplication.getInstance().getUserInfoModel();
        // These notice flags are ints where only 1 counts as on, so any other value shows the
        // switch unchecked. Receive_notice is already a boolean.
        mSwitchReply.setChecked(userInfoModel.getBody().getComment_notice() == 1);
        mSwitchBrowseMyPhoto
            .setChecked(userInfoModel.getBody().getBrowse_notice() == 1);
        mSwitchFollowMyFace.setChecked(userInfoModel.getBody().getFollow_notice2() == 1);
        mSwitchFollowMyPublish.setChecked(userInfoModel.getBody().getFollow_notice1() == 1);
        mSwitchReceiveNotice.setChecked(userInfoModel.getBody().getReceive_notice());
        //two-column picker: start hour and end hour
        mPickerView = new OptionsPickerView.Builder(this,
            new OptionsPickerView.OnOptionsSelectListener() {
                // Receives the chosen start and end indices; options3 is unused because only two
                // columns are set. Example: picking 22:00 and 07:00 gives options1 = 22 and
                // options2 = 7, and those two strings are sent.
                @Override public void onOptionsSelect(final int options1, final int options2,
                    final int options3, final View v) {
                    HashMap<String, Object> parm = new HashMap<>();
                    parm.put("no_remind_start_time",time1.get(options1));
                    parm.put("no_remind_end_time",time2.get(options2));
                    addSubscribe(RetrofitHelper.getInstance().mSettingApiService.setNoRemindTime(
                        RetrofitHelper.parseJsonBody(parm)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override public void call(final BaseResponse baseResponse) {
                                // The label and cache change only after the request succeeds. With
                                // indices 22 and 7 the label reads "每日22:00-次日07:00". The error
                                // callback is empty, so on failure both keep their old values.
                                mTvNoticeTime.setText(
                                    "每日"
                                    + time1.get(options1)
                                    + "-次日"
                                    + time2.get(options2));
                                UserInfoModel userInfoModel1 = FaceLinkApplication.getInstance().getUserInfoModel();
                                userInfoModel1.getBody().setNo_remind_start_time(time1.get(options1));
                                userInfoModel1.getBody().setNo_remind_end_time(time2.get(options2));
                                FaceLinkApplication.getInstance().setUserInfoModel(userInfoModel1);
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {

                            }
                        }));
                }
            }).setSubmitColor(getResources().getColor(R.color.colorAccent))
            .setCancelColor(getResources().getColor(R.color.colorAccent))
            .build();
        time1.add("00:00");
        time1.add("01:00");
        time1.add("02:00");
        time1.add("03:00");
        time1.add("04:00");
        time1.add("05:00");
        time1.add("06:00");
        time1.add("07:00");
        time1.add("08:00");
        time1.add("09:00");
        time1.add("10:00");
        time1.add("11:00");
        time1.add("12:00");
        time1.add("13:00");
        time1.add("14:00");
        time1.add("15:00");
        time1.add("16:00");
        time1.add("17:00");
        time1.add("18:00");
        time1.add("19:00");
        time1.add("20:00");
        time1.add("21:00");
        time1.add("22:00");
        time1.add("23:00");
        time2.addAll(time1);
        mPickerView.setNPicker(time1, time2, null);
        // The hour is taken from the text before the colon of the cached "HH:mm" value, e.g.
        // "22:00" gives 22. That number serves both as the picker index and as the time1 position.
        // A value that is null, not numeric before the colon, or outside 0 to 23 throws here.
        int startHour = Integer.parseInt(userInfoModel.getBody().getNo_remind_start_time().split(":")[0]);
        int endHour = Integer.parseInt(userInfoModel.getBody().getNo_remind_end_time().split(":")[0]);
        mPickerView.setSelectOptions(startHour, endHour);
        mTvNoticeTime.setText("每日"+time1.get(startHour)+"-次日"+time2.get(endHour));
    }

    @OnClick({
            R.id.iv_back, R.id.switch_receive_notice, R.id.rl_notice_time
    }) public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.switch_receive_notice:
                final UserInfoModel model = FaceLinkApplication.getInstance().getUserInfoModel();
                // No request is sent. The cached flag is flipped rather than read from the switch,
                // so the two agree only because initView seeded the switch from this same flag.
                model.getBody().setReceive_notice(!model.getBody().getReceive_notice());
                FaceLinkApplication.getInstance().setUserInfoModel(model);
                break;
            case R.id.rl_notice_time:
                mPickerView.show();
                break;
        }
    }

    @OnClick({
            R.id.switch_reply, R.id.switch_follow_my_publish_face, R.id.switch_follow_my_face,
            R.id.switch_browse_my_photo
    }) public void onViewClicked(View view) {

        // The body carries only a type code (reply 3, follow-my-publish 1, follow-my-face 2,
        // browse-my-photo 4), not the switch's new checked state. An unmatched id would leave the
        // map empty.
        final HashMap<String, Object> parm = new HashMap<>();
        switch (view.getId()) {
            case R.id.switch_reply:
                parm.put("type", 3);
                break;
            case R.id.switch_follow_my_publish_face:
                parm.put("type", 1);
                break;
            case R.id.switch_follow_my_face:
                parm.put("type", 2);
                break;
            case R.id.switch_browse_my_photo:
                parm.put("type", 4);
                break;
        }

    // setNotice runs first, and only on success does flatMap fetch the full user info, whose
    // result replaces the cached model wholesale. The BaseResponse contents are not inspected.
    // Errors are swallowed, so after a failed request the switch keeps its toggled position while
    // the cache is unchanged.
    addSubscribe(RetrofitHelper.getInstance().mSettingApiService.setNotice(
        RetrofitHelper.parseJsonBody(parm))
        .flatMap(
            new Func1<BaseResponse, Observable<UserInfoModel>>() {
              @Override public Observable<UserInfoModel> call(final BaseResponse baseResponse) {
                return RetrofitHelper.getInstance().mUserApi.getInfo();
              }
            }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<UserInfoModel>() {
          @Override public void call(final UserInfoModel userInfoModel) {
            FaceLinkApplication.getInstance().setUserInfoModel(userInfoModel);
          }
        }, new ErrorCallback() {@Override
        public void onError(ObjectErrorModel.ErrorModel error) {

        }}));
    }
}

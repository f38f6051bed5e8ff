/*
 * Shows and edits the signed-in user's profile: avatar, background image, nickname, sex and
 * location. initEventAndData fills the views from the user model held by FaceLinkApplication and
 * starts a worker thread that parses province and city data from an asset. Taps open a photo
 * picker for the two images, dialogs for name and sex, and a wheel dialog for location. Each text
 * edit goes through the presenter; its success callback writes the value held in a field into the
 * shared user model, refreshes the view and sets RESULT_OK so the caller knows the profile
 * changed.
 */
package com.melsanex.facelink.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseRxActivity;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.EditPersonalInfoContract;
import com.melsanex.facelink.model.others.CityInfoModel;
import com.melsanex.facelink.model.others.ProvinceInfoModel;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.module.common.SelectPhotoActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.presenter.me.EditPersonalInfoPresenter;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.locationwheel.AddrXmlParser;
import com.melsanex.facelink.widget.locationwheel.WheelAlertDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class EditPersonalInfoActivity
        extends BaseRxActivity<EditPersonalInfoPresenter>
        implements EditPersonalInfoContract.View,WheelAlertDialog.WheelDialogInterface{

    /**
     * onActivityResult uses these request codes to tell which image to reload after
     * SelectPhotoActivity returns.
     */
    private static final int REQUEST_CODE_EDIT_AVATAR = 100;
    private static final int REQUEST_CODE_EDIT_BACKGROUND = 200;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_background)
    ImageView mIvBackground;
    @Bind(R.id.fl_edit_background)
    FrameLayout mFlEditBackground;
    @Bind(R.id.iv)
    ImageView mIv;
    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.rl_avatar)
    RelativeLayout mRlAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.rl_username)
    RelativeLayout mRlUsername;
    @Bind(R.id.tv_sex)
    TextView mTvSex;
    @Bind(R.id.rl_sex)
    RelativeLayout mRlSex;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.rl_location)
    RelativeLayout mRlLocation;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * readAddrDatas fills these four collections on the worker thread; only mProvinceDatas and
     * mCitisDatasMap are handed to the wheel dialog.
     */
    protected ArrayList<String> mProvinceDatas = new ArrayList<>();//所有省
    protected ArrayList<ProvinceInfoModel> mProvinceBean = new ArrayList<ProvinceInfoModel>();
    protected Map<String, ArrayList<CityInfoModel>> mCitisDatasMap = new HashMap<>();//key:省名 value:省下面所有市集合
    protected Map<String, ArrayList<String>> mDistrictDatasMap = new HashMap<>();//key:市名 value:市下面所有区集合
    private WheelAlertDialog mWheelAlertDialog;
    /**
     * The loader thread writes this flag and the UI thread reads it in onViewClicked; volatile
     * makes that write visible across the two threads.
     */
    private volatile boolean isDataLoaded;
    /**
     * These hold the last wheel selection and are passed back in as the dialog's starting
     * position, so the dialog reopens where the user left it.
     */
    private int oneSelectIndex = 0;//省的位置
    private int twoSelectIndex = 0;//城市的位置
    /**
     * Each of these three fields holds the value sent with a pending request so that the matching
     * success callback can store and display it.
     */
    private String userName;
    private String userSex;
    private String location;

    @Override
    protected void initPresenter() {
        mPresenter = new EditPersonalInfoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_personal_info;
    }

    @Override
    protected void initEventAndData() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarColor("#ffffff")
                    .titleBar(mToolbar)       //解决状态栏和布局重叠问题
                    .statusBarDarkFont(true)   //状态栏字体设为深色
                    .init();
        }
        // getBody() must be non-null here, since every field shown below is read from it.
        UserInfoModel userInfoModel = FaceLinkApplication.getInstance().getUserInfoModel();
        GlideUtil.loadImage(this, userInfoModel.getBody().getUser_icon(), mIvAvatar);
        GlideUtil.loadImage(this, userInfoModel.getBody().getBackground(), mIvBackground);
        mTvName.setText(userInfoModel.getBody().getUser_name());
        // Sex is stored as a code: an empty value shows the not-set label, "F" shows female, and
        // any other value, including "M", shows male.
        if (TextUtils.isEmpty(userInfoModel.getBody().getSex())) {
            mTvSex.setText("未设置");
        } else {
            mTvSex.setText(TextUtils.equals(userInfoModel.getBody().getSex(), "F") ? "女" : "男");
        }
        mTvLocation.setText(userInfoModel.getBody().getAround_site());
        // Parsing starts here so the location data is usually ready before the user taps the
        // location row.
        checkoutData();
    }

    @OnClick({R.id.iv_back, R.id.fl_edit_background, R.id.rl_avatar, R.id.rl_username, R.id.rl_sex, R.id.rl_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_edit_background:
                // The second argument is 0 for the background and 1 for the avatar; the two
                // requests return under separate request codes.
                Intent intent = SelectPhotoActivity.buildIntent(EditPersonalInfoActivity.this, 0);
                startActivityForResult(intent, REQUEST_CODE_EDIT_BACKGROUND);
                break;
            case R.id.rl_avatar:
                Intent intent1 = SelectPhotoActivity.buildIntent(EditPersonalInfoActivity.this, 1);
                startActivityForResult(intent1, REQUEST_CODE_EDIT_AVATAR);
                break;
            case R.id.rl_username:
                // The one-line limit and the 10-character LengthFilter cap the input while typing;
                // the minimum length is checked only on confirm.
                final EditText et = new EditText(this);
                et.setMaxLines(1);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

                new AlertDialog.Builder(this)
                        .setTitle("修改")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                KeyboardUtils.hideSoftInput(et);
                                // Input that trims to fewer than 2 characters only shows a toast,
                                // and the dialog still closes. For example, " a " trims to length
                                // 1 and is rejected.
                                if (TextUtils.getTrimmedLength(et.getText()) < 2) {
                                    ToastUtil.showToast("昵称长度必须大于2");
                                } else {
                                    userName = et.getText().toString().trim();
                                    // The non-cancelable loading indicator is cleared by
                                    // editUserNameSuccess or editUserNameFail.
                                    showLoading("修改中", false);
                                    mPresenter.editUserName(userName);
                                }


                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                KeyboardUtils.hideSoftInput(et);
                            }
                        }).show();
                break;
            case R.id.rl_sex:
                final CharSequence[] items = {"男", "女"};
                new AlertDialog.Builder(this)
                        .setTitle("选择性别")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // Item 0 maps to "M" and item 1 to "F", the same codes that
                                // initEventAndData decodes.
                                userSex = item == 0 ? "M" : "F";
                                mPresenter.editSex(userSex);
                            }
                        }).show();
                break;
            case R.id.rl_location:
                // The flag is false both while parsing is still running and after it failed, so
                // both cases show the same toast.
                if (isDataLoaded) {
                    // Passing this as the WheelDialogInterface routes the user's choice back to
                    // onAdapterItemClick.
                    mWheelAlertDialog = new WheelAlertDialog(this, mProvinceDatas, mCitisDatasMap,
                            oneSelectIndex, twoSelectIndex, true, this);
                    mWheelAlertDialog.show();
                } else {
                    ToastUtil.showToast("数据加载失败！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from the picker also marks this screen's result OK. The image is then
        // reloaded from the URL now held in the shared user model, not from the returned Intent.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            switch (requestCode) {
                case REQUEST_CODE_EDIT_AVATAR:
                    GlideUtil.loadImage(this, FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon(), mIvAvatar);
                    break;
                case REQUEST_CODE_EDIT_BACKGROUND:
                    GlideUtil.loadImage(this, FaceLinkApplication.getInstance().getUserInfoModel().getBody().getBackground(), mIvBackground);
                    break;
            }
        }
    }

    /**
     * 在后台线程加载地址数据
     */
    private void checkoutData() {
        // The flag is assigned only once readAddrDatas returns, so it stays false for the whole
        // time parsing runs.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                isDataLoaded = readAddrDatas();
            }
        };
        thread.start();
    }

    //加载所有地址数据
    protected boolean readAddrDatas() {
        boolean LoadSuccess = true;
        AssetManager assetManager = getAssets();
        InputStream input = null;
        try {
            input = assetManager.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            AddrXmlParser handler = new AddrXmlParser();
            parser.parse(input, handler);
            input.close();

            // 获取解析出来的数据
            List<ProvinceInfoModel> provinceList = handler.getDataList();
            for (int i = 0; i < provinceList.size(); i++) {
                // Provinces with zipcode "0" are skipped, so an index into mProvinceDatas, which
                // is what the wheel indices refer to, can differ from the index in provinceList.
                if (!provinceList.get(i).getZipcode().equals("0")) {

                    mProvinceBean.add(provinceList.get(i));
                    mProvinceDatas.add(provinceList.get(i).getName());//Province name
                    List<CityInfoModel> cityList = provinceList.get(i).getCityList();

                    ArrayList<CityInfoModel> cityNames = new ArrayList<>();
                    for (int j = 0; j < cityList.size(); j++) {
                        cityNames.add(cityList.get(j));

                        ArrayList<String> distrinctNameArray = new ArrayList<>();
                        mDistrictDatasMap.put(cityNames.get(j).getName(), distrinctNameArray);
                    }
                    // 省-市的数据，保存到mCitisDatasMap
                    mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LoadSuccess = false;
        }
        return LoadSuccess;
    }

    @Override
    public void editUserNameSuccess() {
        // The cached model changes only after the server accepts the edit, so a failure leaves the
        // old name both in the model and on screen.
        FaceLinkApplication.getInstance().getUserInfoModel().getBody().setUser_name(userName);
        mTvName.setText(userName);
        setResult(RESULT_OK);
        cancelLoading();
    }

    @Override
    public void editUserNameFail() {
        cancelLoading();
    }

    @Override
    public void editSexSuccess() {
        FaceLinkApplication.getInstance().getUserInfoModel().getBody().setSex(userSex);
        // This uses the same mapping as initEventAndData: "M" shows male and anything else shows
        // female.
        mTvSex.setText(TextUtils.equals("M", userSex) ? "男":"女");
        setResult(RESULT_OK);
        cancelLoading();
    }

    @Override
    public void editSexFail() {
        cancelLoading();
    }

    @Override
    public void editAvatarSuccess() {

    }

    @Override
    public void editAvatarFail() {

    }

    @Override
    public void editLocationSuccess() {
        // The location is set the same way as the name: the model and the view change only on
        // success, and the value comes from the field set in onAdapterItemClick.
        FaceLinkApplication.getInstance().getUserInfoModel().getBody().setAround_site(location);
        mTvLocation.setText(location);
        setResult(RESULT_OK);
        cancelLoading();
    }

    @Override
    public void editLocationFail() {
        cancelLoading();
    }

    @Override
    public void editBackgroundSuccess() {

    }

    @Override
    public void editBackgroundFail() {

    }

    @Override
    public void onAdapterItemClick(Object object, String selectStr, int oneSelectIndex, int twoSelectIndex, String cityCode) {
        // The indices are saved before the request is sent, so the wheel reopens at this choice
        // even if the edit fails.
        this.oneSelectIndex = oneSelectIndex;
        this.twoSelectIndex = twoSelectIndex;
        showLoading("修改中", false);
        // Spaces are stripped from the wheel's text before sending, so "A B" is sent and later
        // shown as "AB".
        location = selectStr.replace(" ", "");
        mPresenter.editLocation(location);
    }
}

/*
 * Shows the login start screen and routes its three buttons. Register and login hand off to the
 * hosting NewLoginActivity, while skip goes straight to MainActivity only if the camera is usable,
 * otherwise it offers to open the app's settings page.
 */
package com.melsanex.facelink.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.MainActivity;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.utils.PermissionUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

public class LoginStartFragment extends SimpleFragment {

    @Bind(R.id.tv_skip)
    TextView mTvSkip;
    @Bind(R.id.tv_logo)
    TextView mTvLogo;
    @Bind(R.id.iv_login)
    ImageView mIvLogin;
    @Bind(R.id.tv_register)
    TextView mTvRegister;

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * All three clicks land here and are told apart by view id; the casts to NewLoginActivity
     * assume the fragment is hosted by that activity and would throw a ClassCastException
     * otherwise.
     */
    @OnClick({R.id.tv_register, R.id.tv_skip, R.id.iv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                ((NewLoginActivity) getActivity()).toRegisterCamera();
                break;
            case R.id.iv_login:
                NewLoginActivity activity = (NewLoginActivity) getActivity();
                activity.toFaceLoginPage();
                break;
            case R.id.tv_skip:
                // Skip is gated on camera access: when usable, MainActivity starts and this
                // activity finishes so back does not return to the login screen.
                if (PermissionUtil.cameraIsCanUse()) {
                    getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    //没有权限 引导去开启
                    new NormalAlertDialog.Builder(getContext())
                        .setTitleVisible(true).setTitleText("未开启相机权限")
                        .setTitleTextColor(R.color.black_light)
                        .setContentText("去开启权限？")
                        .setContentTextColor(R.color.black_light)
                        .setLeftButtonText("取消")
                        .setLeftButtonTextColor(R.color.gray)
                        .setRightButtonText("确定")
                        .setRightButtonTextColor(R.color.black_light)
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                            @Override
                            public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                // Cancel only closes the dialog and leaves the user on this
                                // screen.
                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(NormalAlertDialog dialog, View view) {
                                // Starts the intent from UIHelper.getAppDetailSettingIntent, then
                                // closes the dialog; nothing re-checks the camera until skip is
                                // tapped again.
                                startActivity(
                                    UIHelper.getAppDetailSettingIntent(getContext()));
                                dialog.dismiss();
                            }
                        })
                        .build().show();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Runs the login flow in one full-screen container by swapping fragments for the start, face
 * camera, phone login and registration pages, and records the visible page in currentPage. The two
 * camera routes go through checkPermission. It either switches at once or shows a dialog and
 * requests the missing permissions, and onRequestPermissionsResult then finishes the switch. Every
 * fragment is added under a tag, so after recreation initEventAndData rebuilds currentPage from
 * the restored fragment's tag. onBackPressed uses currentPage to step back one page, and on the
 * start page it needs two presses within two seconds to quit.
 */
package com.melsanex.facelink.module.login;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.utils.UIHelper;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;

public class NewLoginActivity extends SimpleActivity {
    private static final String TAG = "Login";
    @Bind(R.id.container)
    FrameLayout mContainer;
    /**
     * These values serve both as permission request codes and as the choice between the login and
     * register camera pages once permissions are granted.
     */
    public static final int REQUEST_LOGIN = 1;
    public static final int REQUEST_REGISTER = 2;

    /**
     * Holds one of the PAGE_ constants, and onBackPressed reads it to decide where back leads.
     */
    private int currentPage;
    private static final int PAGE_START = 0;
    private static final int PAGE_CAMERA = 1;
    private static final int PAGE_REGISTER = 2;
    private static final int PAGE_LOGIN = 3;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
     * been none yet.
     */
    private long exitTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initEventAndData() {

//      提示弹窗，被登录
        if (getIntent().getBooleanExtra("error", false)) {
            // Shown only when the launching intent carries error=true. Its single button just
            // dismisses it, and the page setup below runs either way.
            new NormalAlertDialog.Builder(this)
                    .setHeight(0.23f)
                    .setWidth(0.65f)
                    .setTitleVisible(true)
                    .setTitleText("异常登录")
                    .setTitleTextColor(R.color.black)
                    .setContentText("您的账号在别的设备登录")
                    .setContentTextColor(R.color.alert)
                    .setSingleMode(true)
                    .setSingleButtonText("确定")
                    .setSingleButtonTextColor(R.color.textPrimary)
                    .setCanceledOnTouchOutside(true)
                    .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                        @Override
                        public void clickSingleButton(NormalAlertDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }

//        initView
        FragmentManager fm = getFragmentManager();
        // On recreation the FragmentManager has already put the last fragment back into the
        // container, so only currentPage needs rebuilding.
        Fragment current = fm.findFragmentById(R.id.container);
        if (current != null) {
            String tag = current.getTag();
            // Maps the tag back to a page. For example, a restored fragment tagged "register"
            // gives PAGE_REGISTER, while "start" or any other tag gives PAGE_START.
            currentPage = "camera".equals(tag) ? PAGE_CAMERA : "register".equals(tag) ? PAGE_REGISTER
                    : "login".equals(tag) ? PAGE_LOGIN : PAGE_START;
            // Returning here keeps a second start fragment from being added over the restored one.
            return;
        }
        // First launch: the container is empty, so the start page is added without animation and
        // currentPage keeps its default 0, which is PAGE_START.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.container, new LoginStartFragment(), "start");
        ft.commit();

    }

    /**
     * 申请权限
     */
    private void checkPermission(int request) {
        // Collects each of the four needed permissions that is not yet granted. The request value
        // is copied into a final local so the dialog listener can pass it on as the request code.
        final int checkSelfPermission = request;
        final ArrayList<String> permissions = new ArrayList<>();
        // Each check appends a missing permission, so the list order is storage, phone state,
        // camera, audio; the grant results come back in that same order.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
            Log.i(TAG, "没有权限：android.permission.READ_EXTERNAL_STORAGE");
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            Log.i(TAG, "有权限：android.permission.READ_EXTERNAL_STORAGE");
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED) {
            Log.i(TAG, "没有权限：android.permission.READ_PHONE_STATE");
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        } else {
            Log.i(TAG, "有权限：android.permission.READ_PHONE_STATE");
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
            Log.i(TAG, "没有权限：android.permission.CAMERA");
            permissions.add(Manifest.permission.CAMERA);
        } else {
            Log.i(TAG, "有权限：android.permission.CAMERA");
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PermissionChecker.PERMISSION_GRANTED) {
            Log.i(TAG, "没有权限：android.permission.RECORD_AUDIO");
            permissions.add(Manifest.permission.RECORD_AUDIO);
        } else {
            Log.i(TAG, "有权限：android.permission.RECORD_AUDIO");
        }
        if (permissions.size() > 0) {
            // The dialog cannot be cancelled by touching outside it, because its button is the
            // only path to the permission request.
            new NormalAlertDialog.Builder(this)
                    .setHeight(0.23f)
                    .setWidth(0.65f)
                    .setTitleVisible(true)
                    .setTitleText("权限申请")
                    .setTitleTextColor(R.color.textPrimary)
                    .setContentText("为了您能正常使用脸连，需要您同意脸连获取以下权限：相机、访问存储空间、麦克风、读取手机信息等。")
                    .setContentTextColor(R.color.textPrimary)
                    .setSingleMode(true)
                    .setSingleButtonText("确定")
                    .setSingleButtonTextColor(R.color.colorLink)
                    .setCanceledOnTouchOutside(false)
                    .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                        @Override
                        public void clickSingleButton(NormalAlertDialog dialog, View view) {
                            dialog.dismiss();
                            // The answer arrives in onRequestPermissionsResult with this same
                            // code, and that method performs the page switch.
                            ActivityCompat.requestPermissions(NewLoginActivity.this, permissions.toArray(new String[permissions.size()]), checkSelfPermission);
                        }
                    })
                    .build()
                    .show();
        } else {
            // Everything is already granted, so the same transitions as in
            // onRequestPermissionsResult run directly. Any other request value changes nothing.
            switch (request) {
                case REQUEST_LOGIN://登录：人脸页
                    currentPage = PAGE_CAMERA;

                    FragmentManager fm1 = getFragmentManager();
                    FragmentTransaction ft1 = fm1.beginTransaction();
                    // Custom animations apply only to operations added after this call in the
                    // transaction, so it must come before replace.
                    ft1.setCustomAnimations(R.animator.login_anim_in, R.animator.login_anim_out);
                    // replace removes whatever page is in the container. The "camera" tag is what
                    // initEventAndData reads back after recreation.
                    ft1.replace(R.id.container, new LoginCamaraFragment(), "camera");
                    ft1.commit();
                    break;
                case REQUEST_REGISTER://注册：人脸页
                    currentPage = PAGE_CAMERA;

                    LoginCamaraFragment loginCamaraFragment = new LoginCamaraFragment();
                    Bundle bundle1 = new Bundle();
                    // The register flag is the only difference from the login path, which gives
                    // the camera fragment no arguments.
                    bundle1.putBoolean("register", true);
                    loginCamaraFragment.setArguments(bundle1);

                    FragmentManager fm2 = getFragmentManager();
                    FragmentTransaction ft2 = fm2.beginTransaction();
                    ft2.setCustomAnimations(R.animator.login_anim_in, R.animator.login_anim_out);
                    ft2.replace(R.id.container, loginCamaraFragment, "camera");
                    ft2.commit();
                    break;
            }

        }
    }

    /**
     * 检测权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks every returned result. Any denial clears hasPermission, and a denial for which a
        // rationale may still be shown sets showDialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int i = 0;
        boolean showDialog = false;//是否应显示权限说明
        boolean hasPermission = true;//是否全部权限已授予
        // If the arrays are empty, the request was interrupted, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        // Walks permissions and grantResults together, since the platform returns them with
        // matching indices. Example: camera denied with a rationale available and the rest granted
        // gives hasPermission false and showDialog true.
        while (i < permissions.length) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                Log.i(TAG, "权限被拒绝：" + permissions[i]);
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    Log.i(TAG, "提示dialog：" + permissions[i]);
                    showDialog = true;
                } else {
                    Log.i(TAG, "不提示dialog：" + permissions[i]);
                }
            } else {
                Log.i(TAG, "权限通过：" + permissions[i]);
            }
            i++;
        }
        /// 页面跳转
        if (hasPermission) {
            // All granted: open the camera page for the original request code.
            switch (requestCode) {
                case REQUEST_LOGIN://登录：人脸页
                    currentPage = PAGE_CAMERA;

                    FragmentManager fm1 = getFragmentManager();
                    FragmentTransaction ft1 = fm1.beginTransaction();
                    ft1.setCustomAnimations(R.animator.login_anim_in, R.animator.login_anim_out);
                    ft1.replace(R.id.container, new LoginCamaraFragment(), "camera");
                    ft1.commit();
                    break;
                case REQUEST_REGISTER://注册：人脸页
                    currentPage = PAGE_CAMERA;

                    LoginCamaraFragment loginCamaraFragment = new LoginCamaraFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("register", true);
                    loginCamaraFragment.setArguments(bundle1);

                    FragmentManager fm2 = getFragmentManager();
                    FragmentTransaction ft2 = fm2.beginTransaction();
                    ft2.setCustomAnimations(R.animator.login_anim_in, R.animator.login_anim_out);
                    ft2.replace(R.id.container, loginCamaraFragment, "camera");
                    ft2.commit();
                    break;
            }
        }
        /// 没有权限，且不再显示权限说明：引导去设置页开启
        else if (!showDialog) {
            // Reached when at least one permission was denied and none of the denied ones has a
            // rationale to show. The right button opens this app's settings page so the user can
            // grant them there. When a rationale was available, no dialog appears and the current
            // page stays.
            new NormalAlertDialog.Builder(this)
                    .setTitleVisible(false)
                    .setContentText("为了您能正常使用脸连，需要您同意脸连获取以下权限：相机、访问存储空间、麦克风、读取手机信息等。")
                    .setContentTextColor(R.color.black_light)
                    .setLeftButtonText("取消")
                    .setLeftButtonTextColor(R.color.textPrimaryDark)
                    .setRightButtonText("去开启")
                    .setRightButtonTextColor(R.color.colorLink)
                    .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                        @Override
                        public void clickLeftButton(NormalAlertDialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void clickRightButton(NormalAlertDialog dialog, View view) {
                            startActivity(UIHelper.getAppDetailSettingIntent(NewLoginActivity.this));
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }

    }

    @Override
    protected void setStatusBar() {
        // Android requires requestWindowFeature to be called before the content view is set; a
        // later call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
    }

    public void toFaceLoginPage() {
        // The page can change only after the permission check passes, possibly after the user
        // answers the system prompt.
        checkPermission(REQUEST_LOGIN);

    }

    public void toStart() {
        // The start page needs no permissions, so it is shown immediately.
        currentPage = PAGE_START;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.animator.login_anim_in, R.animator.login_anim_out);
        ft.replace(R.id.container, new LoginStartFragment(), "start");
        ft.commit();
    }

    public void toRegisterCamera() {
        checkPermission(REQUEST_REGISTER);

    }

    /**
     * 跳转至注册verify页面
     */
    public void toRegisterVerifyPage(String filePath, long face_id) {

        // The captured image path and face id reach RegisterFragment only through its arguments,
        // under the keys imagePath and faceId, and the fragment is tagged "register" for
        // recreation.
        currentPage = PAGE_REGISTER;

        RegisterFragment verifyFragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", filePath);
        bundle.putLong("faceId", face_id);
        verifyFragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.animator.login_anim_in, R.animator.login_anim_out);
        ft.replace(R.id.container, verifyFragment, "register");
        ft.commit();
    }

    public void toPhoneLoginPage() {

        // Tagged "login" so that recreation maps this page back to PAGE_LOGIN.
        currentPage = PAGE_LOGIN;

        LoginVerifyFragment loginVerifyFragment = new LoginVerifyFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.animator.login_anim_in, R.animator.login_anim_out);
        ft.replace(R.id.container, loginVerifyFragment, "login");
        ft.commit();
    }


    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden before any page change or exit.
        KeyboardUtils.hideSoftInput(this);
        switch (currentPage) {
            case PAGE_START:
                // Example: with exitTime 0, a press at time 10000 is 10000 > 2000 past it, so it
                // shows the toast and stores 10000. A second press at 11500 is only 1500 later, so
                // the app quits.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    // Also ends the process after finishing the activity.
                    System.exit(0);
                }
                break;
            case PAGE_CAMERA:
                toStart();
                break;
            // Back from registration returns to the register camera and from phone login to the
            // login camera, each going through the permission check again.
            case PAGE_REGISTER:
                toRegisterCamera();
                break;
            case PAGE_LOGIN:
                toFaceLoginPage();
                break;
        }
    }
}

/*
 * Lets the user search for other users by name, page through the results, open a user's home page
 * or start a friend request, and also start a search by photo. Typed text reaches search() through
 * the Enter key or the search button. search() saves the text in mKeyword, asks for page 1 on an
 * io thread and updates the list on the main thread. It then turns load-more on or off. Load-more
 * raises currentPage and calls searchMore(), which asks again for the same saved text and adds the
 * new rows. The face icon first checks the storage permission, then opens a photo picker, and
 * onActivityResult sends the picked result on to SearchUserByFaceResultActivity.
 */
package com.melsanex.facelink.module.message.friend_list;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.SearchUserResponse;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.SelectPhotoActivity;
import com.melsanex.facelink.module.message.friend_list.adapter.SearchUserAdapter;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.utils.UIHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchUserActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.ll_add_friend)
    LinearLayout mLlAddFriend;
    @Bind(R.id.listview)
    ListView mListview;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.tv_keyword)
    TextView mTvKeyword;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private SearchUserAdapter mAdapter;
    @Bind(R.id.fl_title)
    View mTitleBar;

    /**
     * This is the 1-based page number sent with each request. search() sets it back to 1, and
     * onLoadmore raises it before calling searchMore(). If that call fails, searchMore() lowers it
     * again, so the failed page is asked for next time. For example, if page 2 fails, the value
     * goes back to 1 and the next load-more asks for 2 again.
     */
    private int currentPage = 1;

    /**
     * Text sent by the last search(); load-more pages ask for this same text.
     */
    private String mKeyword = "";
    /**
     * Set once the storage permission has been requested from this screen.
     */
    private boolean storagePermissionRequested;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_user;
    }

    /**
     * Sets up the adapter, the keyboard and list listeners, and the refresh layout. Nothing is
     * fetched until the user starts a search.
     */
    @Override
    protected void initEventAndData() {
        // The status bar is only painted white with dark icons where dark icons are supported.
        // Elsewhere it keeps its default look.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).statusBarColor("#ffffff").titleBar(mTitleBar).statusBarDarkFont(true).init();
        }
        mAdapter = new SearchUserAdapter();
        mListview.setAdapter(mAdapter);
        mAdapter.setListener(new SearchUserAdapter.AddButtonClickListener() {
            @Override
            public void onClick(String userName, long userId, String avatar) {
                // Each row's add button opens the friend verification screen, passing that row's
                // name, avatar and user id.
                startActivity(AddFriendVerifyActivity.buildIntent(SearchUserActivity.this, userName, avatar, 0L, userId));
            }
        });

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter always hides the keyboard, but it only searches when the field holds text.
                // Returning false lets the EditText handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideSoftInput(SearchUserActivity.this);
                    if (!TextUtils.isEmpty(mEtSearch.getText())) {
                        search();
                    }
                }
                return false;
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id the adapter gives for the tapped row is used as the user whose home page
                // opens.
                UIHelper.GoToOhtersHome(SearchUserActivity.this, mAdapter.getItemId(position));
            }
        });

        // Load-more and refresh both start off. search() turns load-more on once a page has rows.
        // Refresh is never turned on in this class.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number goes up before the fetch, and searchMore's error path lowers it
                // again.
                currentPage++;
                searchMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                search();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_search,R.id.iv_search_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                if (!TextUtils.isEmpty(mEtSearch.getText())) {
                    // Only the button path shows the loading indicator. The Enter path does not.
                    // Both search() callbacks call cancelLoading either way.
                    showLoading("搜索中");
                    search();

                }
                break;
            case R.id.iv_search_face:
                // With the permission granted, the photo picker opens with request code 100, and
                // its result comes back in onActivityResult.
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(SelectPhotoActivity.buildIntent(this,3),100);
                //如果没有授权，进行申请
                } else {
                    // Below API 23 the rationale check used next does not exist, so the permission
                    // is requested straight away and the method returns.
                    if (Build.VERSION.SDK_INT < 23) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        return;
                    }
                    boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    // After the first request, a false flag can mean the user chose not to be asked
                    // again, so a dialog offers the app's settings page instead of a system prompt.
                    if (!storagePermissionRequested || flag) {
                        storagePermissionRequested = true;
                        //申请权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    } else {

                        // The left button only closes the dialog. The right button opens this
                        // app's system settings page, where the permission can be turned on, and
                        // then closes the dialog.
                        NormalAlertDialog dialog = new NormalAlertDialog.Builder(this)
                                .setTitleVisible(true).setTitleText("权限申请")
                                .setTitleTextColor(R.color.black_light)
                                .setContentText("按图片搜索需要访问相册，请开启访问内存卡权限")
                                .setContentTextColor(R.color.black_light)
                                .setLeftButtonText("取消")
                                .setLeftButtonTextColor(R.color.gray)
                                .setRightButtonText("去开启")
                                .setRightButtonTextColor(R.color.black_light)
                                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                    @Override
                                    public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void clickRightButton(NormalAlertDialog dialog, View view) {
                                        startActivity(UIHelper.getAppDetailSettingIntent(SearchUserActivity.this));
                                        dialog.dismiss();
                                    }
                                }).build();
                        dialog.show();

                    }
                }
                break;
        }
    }

    private void search() {
        // a new search always starts from the first page
        currentPage = 1;
        // Adding "" turns the field's Editable into a String. Saving it means later pages ask for
        // this text even if the field is edited afterwards.
        mKeyword = mEtSearch.getText() + "";
        addSubscribe(RetrofitHelper.getInstance().mUserApi.searchUserByName(mKeyword, currentPage)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Action1<SearchUserResponse>() {
             @Override
             public void call(SearchUserResponse searchUserResponse) {
                 mRefreshLayout.finishRefresh(true);
                 cancelLoading();
                 mTvKeyword.setText(mEtSearch.getText() + "的搜索结果");
                 mTvKeyword.setVisibility(View.VISIBLE);
                 // An empty or null body shows the empty state, hides the list and turns load-more
                 // off. Otherwise the rows go to the adapter's setData (searchMore uses addData
                 // instead), and load-more is turned on.
                 if (searchUserResponse.getBody() == null || searchUserResponse.getBody().isEmpty()) {
                     mLlEmpty.setVisibility(View.VISIBLE);
                     mTvTips.setText("未搜索到相关用户");
                     mListview.setVisibility(View.GONE);
                     mRefreshLayout.setEnableLoadmore(false);
                 } else {
                     mLlEmpty.setVisibility(View.GONE);
                     mListview.setVisibility(View.VISIBLE);
                     mAdapter.setData(searchUserResponse.getBody());
                     mRefreshLayout.setEnableLoadmore(true);

                 }
             }
         }, new ErrorCallback() {
             @Override
             public void onError(ObjectErrorModel.ErrorModel error) {
                 // On failure the indicators are cleared, and the list and empty state stay as
                 // they were.
                 cancelLoading();
                 mRefreshLayout.finishRefresh();
             }
         }));
    }

    /**
     * Fetches currentPage for the text of the last search and appends it to the rows already
     * shown.
     */
    private void searchMore() {
        // Uses the saved mKeyword instead of the field's current text, so every page belongs to
        // the same search.
        addSubscribe(RetrofitHelper.getInstance().mUserApi.searchUserByName(mKeyword, currentPage)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Action1<SearchUserResponse>() {
             @Override
             public void call(SearchUserResponse searchUserResponse) {
                 cancelLoading();
                 mRefreshLayout.finishLoadmore(true);
                 mTvKeyword.setText(mKeyword + "的搜索结果");
                 mTvKeyword.setVisibility(View.VISIBLE);
                 // An empty page means there are no more results. Load-more stays off until the
                 // next search() that finds rows.
                 if (searchUserResponse.getBody() == null || searchUserResponse.getBody().isEmpty()) {
                     //已经到底
                     mRefreshLayout.setEnableLoadmore(false);

                 } else {

                     mAdapter.addData(searchUserResponse.getBody());
                 }
             }
         }, new ErrorCallback() {
             @Override
             public void onError(ObjectErrorModel.ErrorModel error) {
                 cancelLoading();
                 // The page number goes back down so the next try asks for the same page.
                 // finishLoadmore(false) ends the load-more as a failure.
                 currentPage--;
                 mRefreshLayout.finishLoadmore(false);
             }
         }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result with RESULT_OK is forwarded. The returned
        // Intent is retargeted to SearchUserByFaceResultActivity, and its extras go along with it.
        if (resultCode== Activity.RESULT_OK){
            data.setClass(this, SearchUserByFaceResultActivity.class);
            startActivity(data);
        }
    }
}

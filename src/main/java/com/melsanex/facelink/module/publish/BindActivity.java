/*
 * Lets the user link a face picture to a typed name, to a user picked from a list or a search
 * dialog, or to nobody, optionally marked anonymous, and returns that choice to the caller.
 * buildIntent packs the face id, the picture URL and any current binding. initEventAndData
 * restores that binding into the name and anonymity checkboxes and asks the presenter for the user
 * list, which showUserList puts into a BindFriendsListAdapter. Every listener shares the bindUser
 * field and the name checkbox: checking the name clears the list selection, and choosing a list or
 * search user unchecks it. The complete click turns this state into an OK result.
 */
package com.melsanex.facelink.module.publish;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseRxActivity;
import com.melsanex.facelink.base.contract.BindContract;
import com.melsanex.facelink.model.BindUserZipModel;
import com.melsanex.facelink.model.SectionBean;
import com.melsanex.facelink.model.response.SearchUserResponse;
import com.melsanex.facelink.module.message.friend_list.adapter.expand.StickyRecyclerHeadersDecoration;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.presenter.release.BindPresenter;
import com.melsanex.facelink.widget.SearchUserDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.MDEditDialog;

import java.util.ArrayList;
import java.util.List;

public class BindActivity extends BaseRxActivity<BindPresenter> implements BindContract.View, SearchUserDialog.OnItemClickListener {


    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_face)
    RoundedImageView mIvFace;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;
    @Bind(R.id.cb_anonymity)
    CheckBox mCbAnonymity;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.cb_name)
    CheckBox mCbName;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_bind_name)
    TextView mTvBindName;
    LinearLayoutManager mLayoutManager;
    ArrayList<SectionBean> mSectionList = new ArrayList<>();
    BindFriendsListAdapter mAdapter;
    /**
     * Holds the current choice. A non-zero userId is a list or search user, userId 0 is a
     * typed-name binding, and null means none. Listeners replace or clear it, and the complete
     * click reads it.
     */
    private BindUserZipModel bindUser;
    private List<BindUserZipModel> data = new ArrayList<>();
    long faceId;

    @Override
    protected void initPresenter() {
        mPresenter = new BindPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind;
    }


    /**
     * The same extra keys are read back in initEventAndData and written into the result by
     * onViewClicked. bindUser may be null and is read back with getSerializableExtra.
     */
    public static Intent buildIntent(Context context, long faceId, String facePic, BindUserZipModel bindUser) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("faceId", faceId);
        intent.putExtra("facePic", facePic);
        intent.putExtra("bindUser", bindUser);
        return intent;
    }


    @Override
    protected void initEventAndData() {

        GlideUtil.loadImage(this, getIntent().getStringExtra("facePic"), mIvFace);
        faceId = getIntent().getLongExtra("faceId", 0);
        mPresenter.getUserList(faceId);
        mLayoutManager = new LinearLayoutManager(this);
        bindUser = (BindUserZipModel) getIntent().getSerializableExtra("bindUser");
        // The name checkbox starts disabled and is enabled only once there is a typed name, either
        // from a restored binding or from the edit dialog.
        mCbName.setEnabled(false);
        if (bindUser != null) {
            // userId 0 marks a typed-name binding, and its name is restored only when it is not
            // anonymous. A non-zero id is a real user whose name goes only into the bound-name
            // label.
            if (bindUser.getUserId() == 0) {
                if (!bindUser.isAnonymity()) {
                    mTvName.setText(bindUser.getUserName());
                    mCbName.setEnabled(true);
                    // These setChecked calls run before the checked-change listener below is
                    // registered, so they neither clear the list selection nor null bindUser.
                    mCbName.setChecked(true);
                }
            } else {
                mCbName.setChecked(false);
                mCbName.setEnabled(false);
                mTvBindName.setText(bindUser.getUserName());
            }

            mCbAnonymity.setChecked(bindUser.isAnonymity());
        }


        mRecyclerView.setLayoutManager(mLayoutManager);

        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits the typed name in a one-line dialog capped at 10 characters and prefilled
                // with the current name. Only the right button applies the text.
                new MDEditDialog.Builder(BindActivity.this)
                        .setTitleVisible(true)
                        .setTitleText("修改绑定名称")
                        .setTitleTextSize(20)
                        .setTitleTextColor(R.color.black_light)
                        .setContentText(mTvName.getText() + "")
                        .setContentTextSize(18)
                        .setMaxLength(10)
                        .setMaxLines(1)
                        .setContentTextColor(R.color.textPrimary)
                        .setButtonTextSize(14)
                        .setLeftButtonTextColor(R.color.textPrimaryDark)
                        .setLeftButtonText("取消")
                        .setRightButtonTextColor(R.color.colorLink)
                        .setRightButtonText("确定")
                        .setInputTpye(InputType.TYPE_CLASS_TEXT)
                        .setLineColor(R.color.colorLink)
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<MDEditDialog>() {
                            @Override
                            public void clickLeftButton(MDEditDialog dialog, View view) {

                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(MDEditDialog dialog, View view) {
                                String name = dialog.getEditTextContent();
                                // An empty name cannot be bound, so the box is unchecked and then
                                // disabled. If it was checked, its listener also nulls bindUser
                                // and clears the bound-name label.
                                if (TextUtils.isEmpty(name)) {
                                    mTvName.setText("");
                                    mCbName.setChecked(false);
                                    mCbName.setEnabled(false);
                                } else {
                                    mTvName.setText(name);
                                    mCbName.setEnabled(true);
                                    // Checking fires the listener, which already resets the list
                                    // selection. The explicit reset below also covers a box that
                                    // was already checked, where no change event fires.
                                    mCbName.setChecked(true);
                                    mTvBindName.setText(name);
                                    if (mAdapter != null) {
                                        mAdapter.resetSelect();
                                    }
                                    if (bindUser != null) {
                                        bindUser.setFaceId(0);
                                    }
                                }


                                dialog.dismiss();
                            }
                        })
                        .setMinHeight(.3f)
                        .setWidth(0.8f)
                        .build()
                        .show();
            }
        });

        mCbName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the typed name wins: any list row is deselected and the name is
                // copied to the label. Unchecking drops the whole binding, so code that unchecks
                // and then picks a user must assign bindUser after setChecked(false).
                if (isChecked) {
                    if (mAdapter != null) {
                        mAdapter.resetSelect();
                    }
                    mTvBindName.setText(mTvName.getText());
                }else{
                    bindUser = null;
                    mTvBindName.setText("");
                }
            }
        });
    }

    @Override
    public void showUserList(List<BindUserZipModel> bindUserZipModels) {
        // Only a restored real user (non-zero id) is flagged, matched by userId, and only the
        // first match is flagged. The adapter adopts the flag as its remembered selection in
        // onBindViewHolder.
        if (bindUser != null && bindUser.getUserId() != 0) {
            for (BindUserZipModel temp : bindUserZipModels) {
                if (temp.getUserId() == bindUser.getUserId()) {
                    temp.setSelect(true);
                    break;
                }
            }
        }
        // data keeps earlier lists, so a second delivery appends instead of replacing.
        data.addAll(bindUserZipModels);
        mAdapter = new BindFriendsListAdapter(this, data);
        mRecyclerView.setAdapter(mAdapter);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        // The adapter toggles the row's flag before calling here, so isSelect reports the new
        // state. A selected row binds that user and unchecks the typed name, and a deselected row
        // leaves no binding.
        mAdapter.setItemClickListener(new BindFriendsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(BindUserZipModel temp) {
                if (temp.isSelect()) {
                    mTvBindName.setText(temp.getUserName());
                    // bindUser is assigned after this call because unchecking fires the name
                    // listener, which sets bindUser to null.
                    mCbName.setChecked(false);
                    bindUser = temp;
                } else {
                    mTvBindName.setText("");
                    bindUser = null;
                    temp.setSelect(false);
                }
            }
        });

        // The decoration's headers are invalidated on every full data change, such as the
        // notifyDataSetChanged from setSimilarFaceUser.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_complete, R.id.fl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                // There are three outcomes. A checked typed name becomes a new model with userId
                // 0. With no binding, the result carries only faceId, plus an anonymous-only model
                // when anonymity is checked. An existing list or search user is returned with the
                // current anonymity, faceId and picture.
                if (mCbName.isChecked()) {
                    bindUser = new BindUserZipModel();
                    bindUser.setAnonymity(mCbAnonymity.isChecked());
                    Intent intent = new Intent();
                    intent.putExtra("faceId", faceId);
                    bindUser.setUserId(0);
                    bindUser.setUserName(mTvName.getText()+"");
                    bindUser.setFaceId(faceId);
                    bindUser.setFacePicUrl(getIntent().getStringExtra("facePic"));
                    intent.putExtra("bindUser", bindUser);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (bindUser == null) {
                        if (mCbAnonymity.isChecked()) {
                            bindUser = new BindUserZipModel();
                            bindUser.setFaceId(faceId);
                            bindUser.setAnonymity(true);
                            Intent intent = new Intent();
                            intent.putExtra("faceId", faceId);
                            intent.putExtra("bindUser", bindUser);
                            setResult(RESULT_OK, intent);
                            bindUser.setFacePicUrl(getIntent().getStringExtra("facePic"));
                            finish();

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("faceId", faceId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        bindUser.setAnonymity(mCbAnonymity.isChecked());
                        bindUser.setFaceId(faceId);
                        bindUser.setFacePicUrl(getIntent().getStringExtra("facePic"));
                        Intent intent = new Intent();
                        intent.putExtra("faceId", faceId);
                        intent.putExtra("bindUser", bindUser);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case R.id.fl_search:

                SearchUserDialog searchUserDialog = new SearchUserDialog(this);
                searchUserDialog.show(getSupportFragmentManager(),"");
                break;
        }
    }

    @Override
    public void onItemClick(SearchUserResponse.BodyBean userInfo) {
        mTvBindName.setText(userInfo.getUser_name());
        mCbName.setChecked(false);
        BindUserZipModel bindUserZipModel = new BindUserZipModel();
        bindUserZipModel.setUserName(userInfo.getUser_name());
        bindUserZipModel.setUserId(userInfo.getUser_id());
        bindUserZipModel.setUserIcon(userInfo.getUser_icon());
        bindUser = bindUserZipModel;
    }
}

/*
 * Shows a full-screen, swipeable viewer with one HudongPhotoFragment page per browse entry and a
 * header with the avatar, name and time of the entry on screen. onCreateDialog builds the window
 * and inflates and binds the layout, and onCreateView hands that same view to the fragment.
 * onStart fills the header, rebuilds the pages and tracks page changes in currentPosition. A tap
 * on the avatar opens that entry's user page, a tap on back dismisses, and onDismiss unbinds the
 * views, ends subscriptions and tells the listener.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.module.detail.HudongPhotoFragment;
import com.melsanex.facelink.module.message.chat.ChatPageAdapter;
import com.melsanex.facelink.module.user.others.OthersHomeActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 显示大图的dialog
 */

public class HudongPhotoDialog extends UnrestorableDialogFragment{

    private Dialog dialog;
    private View contentView;

    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;


    private CompositeSubscription mCompositeSubscription;

    /**
     * Page fragments in browseList order, so a page index is also a list index.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();


    /**
     * Index of the page on screen; onViewClicked uses it to pick whose profile to open.
     */
    private int currentPosition = 0;

    DismissListener dismissListener;
    private List<PhotoDetailModel.BodyBean.BrowseListBean> browseList;

    public HudongPhotoDialog(){}

    /**
     * The list and listener are kept only in fields. An instance made with the no-argument
     * constructor has both null; the system makes one only to restore the dialog, which onCreate
     * then closes before onStart and onDismiss could use them.
     */
    @SuppressLint("ValidFragment")
    public HudongPhotoDialog(List<PhotoDetailModel.BodyBean.BrowseListBean> browseList, DismissListener dismissListener) {
        this.browseList  = browseList;
        this.dismissListener = dismissListener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.hudong_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated here because the dialog is built before onCreateView runs; onCreateView returns
        // this view and the fragment puts it into the dialog.
        contentView = View.inflate(getActivity(), R.layout.dialog_hudong,null);
        ButterKnife.bind(this,contentView);

        dialog.setCanceledOnTouchOutside(true);
        mCompositeSubscription = new CompositeSubscription();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // FLAG_FULLSCREEN hides the status bar, and MATCH_PARENT on both sides makes the window
        // cover the screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // get(0) needs at least one entry; the header starts on the first entry, which is the
        // first page.
        GlideUtil.loadImage(getActivity(),browseList.get(0).getUser_icon(),mIvAvatar);

        mTvName.setText(browseList.get(0).getUser_name());
        mTvTime.setText(TimeUtil.convertTime(browseList.get(0).getCreate_time()));

        // onStart can run again each time the dialog returns to the foreground, so the list is
        // cleared to keep one fragment per entry.
        mFragments.clear();
        for (PhotoDetailModel.BodyBean.BrowseListBean browseListBean : browseList) {
            mFragments.add(HudongPhotoFragment.newInstance(browseListBean));
        }


        mViewPager.setAdapter(new ChatPageAdapter(getActivity(),
                getChildFragmentManager(),mFragments));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to the third page gives position 2, so the header and a later
                // avatar tap both use browseList.get(2).
                currentPosition = position;
                GlideUtil.loadImage(getActivity(),browseList.get(position).getUser_icon(),mIvAvatar);
                mTvName.setText(browseList.get(position).getUser_name());
                mTvTime.setText(TimeUtil.convertTime(browseList.get(position).getCreate_time()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After this the bound view fields are null, so no view may be touched later.
        ButterKnife.unbind(this);
        mCompositeSubscription.unsubscribe();

        // dismissListener must be non-null here, so the dialog has to be made with the
        // two-argument constructor.
        dismissListener.onDismiss();
        super.onDismiss(dialog);
    }


    @OnClick({R.id.iv_back, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;

            case R.id.iv_avatar:
                // Uses the entry on the current page, not the first one.
                startActivity(OthersHomeActivity.buildIntent(getActivity(),
                        browseList.get(currentPosition).getUser_id()));
                break;
        }
    }



    public interface DismissListener{
        void onDismiss();
    }
}

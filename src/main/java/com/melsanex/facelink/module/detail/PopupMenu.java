/*
 * Pops four icon buttons out of a touch point inside a full-screen, undimmed dialog. The
 * four-argument show turns the touch into a start point, and into a fan type by comparing it with
 * a 300 px margin inside the "width" and "height" arguments, then shows the dialog. onResume then
 * animates each button from that point to a point on a 300 px circle, at an angle chosen by the
 * type, while fading it in. The arguments must also hold "faceInfo", and touches that no button
 * takes close the dialog.
 */
package com.melsanex.facelink.module.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.FaceListModel;

import java.util.ArrayList;

public class PopupMenu extends AppCompatDialogFragment implements View.OnClickListener {

    @Bind(R.id.iv_add)
    ImageView mIvAdd;
    @Bind(R.id.iv_claim)
    ImageView mIvClaim;
    @Bind(R.id.iv_follow)
    ImageView mIvLike;
    @Bind(R.id.iv_search)
    ImageView mIvSearch;

    /**
     * Start point for the button translations: the touch point moved left and up by 38 px, and up
     * again by the status bar height.
     */
    private float startX;
    private float startY;
    /**
     * These values match the numeric case labels in onResume, which switches on the numbers and
     * not on these names.
     */
    private final int TYPE_LEFT = 0;
    private final int TYPE_UP = 1;
    private final int TYPE_RIGHT = 2;
    private final int TYPE_BOTTOM = 3;
    private final int TYPE_CENTER = 4;
    private final int TYPE_TOP_LEFT = 5;
    private final int TYPE_BOTTOM_LEFT = 6;
    private final int TYPE_TOP_RIGHT = 7;
    private final int TYPE_BOTTOM_RIGHT = 8;
    private int type;
    private final int radius = 300;
    /**
     * Must equal the number of views in viewList; the partial fans divide by buttonCount minus 1,
     * so it must be greater than 1.
     */
    private int buttonCount = 4;
    private Toast toast;

    private ArrayList<ImageView> viewList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.popup_menu, container);
        ButterKnife.bind(this, view);
        // faceInfo is dereferenced at once, so showing the dialog without it throws.
        FaceListModel.BodyBean faceInfo = (FaceListModel.BodyBean) getArguments().getSerializable("faceInfo");
        if (1==faceInfo.getIs_claim()) {
        }


        // Cleared first so that a recreated view does not append a second set; the order of the
        // list decides which angle each button gets.
        viewList.clear();
        viewList.add(mIvAdd);
        viewList.add(mIvClaim);
        viewList.add(mIvLike);
        viewList.add(mIvSearch);

        // These listeners are replaced when ButterKnife binds again below and installs its own
        // listeners that call onViewClicked, so onClick receives none of these clicks.
        mIvAdd.setOnClickListener(this);
        mIvClaim.setOnClickListener(this);
        mIvLike.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        // A root touch listener fires only for touches that no child button handled, so taps on
        // buttons do not dismiss the dialog.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The full-window layout lets the translations reach anywhere on the screen instead of
        // staying inside a small dialog box.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        window.setAttributes(params);
        mIvAdd.getWidth();
        double radians;
        AnimatorSet animatorSet = new AnimatorSet();
        // Example for type 4, the centre: the step is 90 degrees, so the angles are 90, 180, 270
        // and 360, sending the buttons 300 px up, left, down and right. For type 1 the step is 60
        // degrees from 0 to 180, which spreads them across the upper half.
        for (int i = 0; i < buttonCount; i++) {
            switch (type) {
                case 0:
                    double pAngle = 180.0 / (buttonCount - 1);
                    radians = Math.toRadians(90 + i * pAngle);
                    break;
                case 1:
                    pAngle = 180.0 / (buttonCount - 1);
                    radians = Math.toRadians(pAngle * i);
                    break;
                case 2:
                    pAngle = 180.0 / (buttonCount - 1);
                    radians = Math.toRadians(270 + i * pAngle);
                    break;
                case 3:
                    pAngle = 180.0 / (buttonCount - 1);
                    radians = Math.toRadians(180 + i * pAngle);
                    break;
                case 4:
                    pAngle = 360.0 / buttonCount;
                    radians = Math.toRadians(i * pAngle + 90);
                    break;
                case 5:
                    pAngle = 90.0 / (buttonCount - 1);
                    radians = Math.toRadians(90 + i * pAngle);
                    break;
                case 6:
                    pAngle = 90.0 / (buttonCount - 1);
                    radians = Math.toRadians(180 + i * pAngle);
                    break;
                case 7:
                    pAngle = 90.0 / (buttonCount - 1);
                    radians = Math.toRadians(pAngle * i);
                    break;
                case 8:
                    pAngle = 90.0 / (buttonCount - 1);
                    radians = Math.toRadians(270 + i * pAngle);
                    break;
                default:
                    radians = 0;
            }
            float translateX = (float) (radius * Math.cos(radians));
            // The y offset is subtracted from startY below because screen y grows downward, so a
            // positive sine moves a button up.
            float translateY = (float) (radius * Math.sin(radians));

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewList.get(i), "translationY", startY, startY - translateY);
            ObjectAnimator objectAlpha = ObjectAnimator.ofFloat(viewList.get(i), "alpha", 0, 1);
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(viewList.get(i), "translationX", startX, startX + translateX);

            // Each play call adds a group that depends on no other, so all buttons move together
            // over the 500 ms set below.
            animatorSet.play(objectAnimator).with(objectAnimatorX).with(objectAlpha);
        }

        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A touch within 300 px of an edge fans the buttons away from that edge. With width 1080 and
     * height 1920, a touch at (100, 1800) falls in the left column and the bottom band, which
     * gives TYPE_TOP_RIGHT and spreads the buttons from 0 to 90 degrees, up and to the right.
     */
    public void show(FragmentManager fragmentManager, float touchX, float touchY, int statusHeight) {
        startX = touchX - 38;
        startY = touchY - 38 - statusHeight;
        Bundle arguments = getArguments();
        // A missing "width" or "height" reads as 0, so any touch at x 300 or more takes the
        // right-edge branch.
        int width = arguments.getInt("width");
        int height = arguments.getInt("height");

        if (touchX < 300) {
            if (touchY < 300) {
                type = TYPE_BOTTOM_RIGHT;
            } else if (touchY < height - 300) {
                type = TYPE_RIGHT;
            } else {
                type = TYPE_TOP_RIGHT;
            }
        } else if (touchX < width - 300) {
            if (touchY < 300) {
                type = TYPE_BOTTOM;
            } else if (touchY < height - 300) {
                type = TYPE_CENTER;
            } else {
                type = TYPE_UP;
            }
        } else {
            if (touchY < 300) {
                type = TYPE_BOTTOM_LEFT;
            } else if (touchY < height - 300) {
                type = TYPE_LEFT;
            } else {
                type = TYPE_TOP_LEFT;
            }
        }

        show(fragmentManager, "");
    }

    /**
     * Reuses one Toast and updates its text, so quick repeated calls replace the shown message
     * instead of queueing new toasts.
     */
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone, so they must not be used after
        // onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
    }

    @OnClick({R.id.iv_add, R.id.iv_claim, R.id.iv_follow, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                break;
            case R.id.iv_claim:
                break;
            case R.id.iv_follow:
                break;
            case R.id.iv_search:
                break;
        }
    }

}

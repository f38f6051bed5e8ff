/*
 * Detail page split into an upper and a lower area inside a vertical slide layout, keyed by a
 * photo ID given through newInstance. initEventAndData registers this fragment as the slide
 * layout's finish listener. It then creates a detail fragment and a comment fragment and hands
 * both the same photo ID argument bundle.
 */
package com.melsanex.facelink.module.detail;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.widget.VerticalSlide;

public class NewPhotoDetailFragment extends SimpleFragment implements VerticalSlide.FinishListener {
    @Bind(R.id.viewpager)
    FrameLayout mFlUp;
    @Bind(R.id.fl_bottom)
    FrameLayout mFlBottom;
    @Bind(R.id.drag_layout)
    VerticalSlide mDragLayout;
    private PhotoDetailFragment fragmentUp;
    private PhotoCommentFragment fragmentBottom;

    /**
     * The photo ID must be set here, since initEventAndData reads it back from the arguments under
     * the "photoId" key.
     */
    public static NewPhotoDetailFragment newInstance(long photoId) {
        Bundle args= new Bundle();
        args.putLong("photoId",photoId);
        NewPhotoDetailFragment fragment= new NewPhotoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_photo_detail_new;
    }

    @Override
    protected void initEventAndData() {
        mDragLayout.setFinishListener(this);
        fragmentUp=new PhotoDetailFragment();
        fragmentBottom= new PhotoCommentFragment();

        Bundle bundle= new Bundle();


        bundle.putLong("photoId",getArguments().getLong("photoId"));

        fragmentUp.setArguments(bundle);
        // Both child fragments share one bundle object, so they see the same photo ID.
        fragmentBottom.setArguments(bundle);

    }

    @Override
    public void onFinish() {
        mDragLayout.setFinishListener(new VerticalSlide.FinishListener() {
            @Override
            public void onFinish() {
                getActivity().finish();
            }
        });
    }


}

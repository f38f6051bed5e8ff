/*
 * Shows one viewer's picture from the photo-detail response as a fit-centred image and reports it
 * as read the first time the page becomes visible. The record comes from the arguments set by
 * newInstance and is read lazily, so it is there even when the visibility callback arrives before
 * the view exists. The read request runs on the IO scheduler with its result handled on the main
 * thread, and its subscription is kept so onDestroy can cancel it.
 */
package com.melsanex.facelink.module.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsanex.facelink.event.HudongMessageBrowseEvent;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One page of HudongPhotoActivity / HudongPhotoDialog: the selfie that one viewer took to unlock
 * the photo (the host's header shows who and when). The first time the page is the one shown, the
 * record is marked read on the server (GET /rest/photo/readbrowe/{id}) and, on success,
 * HudongMessageBrowseEvent(browe_history_id) is posted for the host to collect.
 */
public class HudongPhotoFragment extends Fragment {

    /**
     * Cached copy of the argument record, filled on first use by browse().
     */
    private PhotoDetailModel.BodyBean.BrowseListBean mBrowse;
    /**
     * Set before the request starts, so repeated visibility calls while it is in flight send
     * nothing more.
     */
    private boolean mRead;
    private Subscription mSubscription;

    public static HudongPhotoFragment newInstance(PhotoDetailModel.BodyBean.BrowseListBean browse) {
        Bundle args = new Bundle();
        args.putSerializable("browse", browse);
        HudongPhotoFragment fragment = new HudongPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PhotoDetailModel.BodyBean.BrowseListBean browse() {
        if (mBrowse == null) {
            // Needs the arguments Bundle that newInstance sets.
            mBrowse = (PhotoDetailModel.BodyBean.BrowseListBean) getArguments().getSerializable("browse");
        }
        return mBrowse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView photo = new ImageView(getActivity());
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.loadImage(getActivity(), browse().getPic_url(), photo);
        return photo;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a switch to visible sends the request; becoming hidden does nothing.
        if (isVisibleToUser && !mRead) {
            mRead = true;
            // Final so the success callback can post the id after this method returns.
            final long id = browse().getBrowe_history_id();
            mSubscription = RetrofitHelper.getInstance().mPhotoDetailApiService.readBrowse(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse baseResponse) {
                            // Runs on the main thread because of observeOn; EventBus subscribers
                            // get the id of the record just marked read.
                            EventBus.getDefault().post(new HudongMessageBrowseEvent(id));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Left unread; the record is shown again next time.
                            mRead = false;
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

/*
 * Drives the home feed screen: refresh() loads the advertisement banner and then the first page of
 * recommended photos, and getMoreData() appends later pages. Each request runs on the IO scheduler
 * and delivers its result on the Android main thread, so every view callback happens on the UI
 * thread. The only state is currentPage, which refresh() resets to 1 and getMoreData() advances
 * and rolls back. getRecommend() asks for page 1 itself instead of reading the counter.
 * Subscriptions are handed to the base presenter through addSubscribe.
 */
package com.melsanex.facelink.presenter.home;

import android.text.TextUtils;

import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.HomeContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.ADInfoResponse;
import com.melsanex.facelink.model.response.RecommendPhotoModel;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.HomeApi;
import com.melsanex.facelink.network.RetrofitHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomePresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Retrofit service taken once from the shared RetrofitHelper instance at construction; every
     * request in this presenter goes through it.
     */
    private HomeApi mHomeApiService;

    /**
     * Last page of recommendations the view holds, and 1 after refresh(). Between refreshes only
     * getMoreData() changes it.
     */
    private int currentPage = 1;

    public HomePresenter() {
        mHomeApiService = RetrofitHelper.getInstance().mHomeApiService;
    }

    @Override
    public void getMoreData() {
        // The page is advanced before the request is sent, so the first call after refresh() asks
        // for page 2. The counter is rolled back when the request fails.
        currentPage++;
        addSubscribe(mHomeApiService.getRecommend(1, currentPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommendPhotoModel>() {
                    @Override
                    public void call(RecommendPhotoModel recommendPhotoModel) {
                        // A null body and an empty body both mean the feed is exhausted, so the
                        // view is told there is nothing more rather than being handed an empty
                        // list to append.
                        if (recommendPhotoModel.getBody() == null ||
                                recommendPhotoModel.getBody().isEmpty())
                            mView.noMoreData();
                        else
                            mView.showMoreData(recommendPhotoModel.getBody());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Worked case: after refresh() the counter is 1 and the next call sends
                        // page 2. If that fails the counter drops back to 1, so the following call
                        // asks for page 2 again instead of skipping to page 3.
                        currentPage--;
                        mView.stateError(error.getError_description());
                        mView.showMsg(error.getError_description());
                    }
                }));
    }

    @Override
    public void refresh() {
        // Resetting here keeps getMoreData() in step with the first page that getRecommend()
        // loads, so the next load-more asks for page 2.
        currentPage = 1;
        addSubscribe(mHomeApiService.getADInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ADInfoResponse>() {
                    @Override
                    public void call(ADInfoResponse adInfoResponse) {
                        // The banner is shown only when both the image and the target URL are
                        // non-empty. If either one is missing, the banner is hidden.
                        if (!TextUtils.isEmpty(adInfoResponse.getBody().getAd_image()) &&
                                !TextUtils.isEmpty(adInfoResponse.getBody().getAd_url())) {
                            mView.showAD(adInfoResponse.getBody().getAd_image(),
                                    adInfoResponse.getBody().getAd_url());
                        } else
                            mView.hideAD();
                        // The recommendation list is requested only after the ad response arrives,
                        // whatever that response held. If the ad request fails, only stateError
                        // runs and no list request is sent.
                        getRecommend();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.stateError(error.getError_description());
                    }
                }));
    }

    private void getRecommend() {
        // Requests page 1 directly rather than reading currentPage, which refresh() has already
        // set to 1. The body is passed to showData as it arrives, and stateEmpty is called after
        // it.
        addSubscribe(mHomeApiService.getRecommend(1, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommendPhotoModel>() {
                    @Override
                    public void call(RecommendPhotoModel recommendPhotoModel) {
                        mView.showData(recommendPhotoModel.getBody());
                        mView.stateEmpty();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.stateError(error.getError_description());
                        mView.showMsg(error.getError_description());
                    }
                }));
    }
}

/*
 * Declares the home feed. The presenter offers refresh and getMoreData, and the view has callbacks
 * for a first batch of recommended photos, for further batches and for the end of data. The view
 * also shows hot faces and shows or hides an advertisement given by ad_link and link_url.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.model.response.RecommendPhotoModel;

import java.util.List;

public interface HomeContract {
    interface Presenter extends BasePresenter<View> {

        void refresh();

        void getMoreData();

    }

    interface View extends BaseView {

        void showData(List<RecommendPhotoModel.BodyBean> data);

        void showMoreData(List<RecommendPhotoModel.BodyBean> data);

        void noMoreData();

        void showHotFace(HotFaceResponse hotFaceResponse);

        void showAD(String ad_link, String link_url);

        void hideAD();
    }
}

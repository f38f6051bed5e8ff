/*
 * Pairs a presenter that loads user information, with no arguments, with a view that renders it
 * from a UserInfoModel.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.UserInfoModel;

public interface MeContract {

    interface Presenter extends BasePresenter<MeContract.View> {
        void getInfo();
    }

    interface View extends BaseView {
        void showContent(UserInfoModel userInfoModel);
    }
}

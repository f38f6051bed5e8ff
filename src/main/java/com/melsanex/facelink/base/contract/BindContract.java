/*
 * Pairs a presenter that loads a user list for a given user id with a view that receives that list
 * as BindUserZipModel entries.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.BindUserZipModel;

import java.util.List;

public interface BindContract {

    interface Presenter extends BasePresenter<View> {
        void getUserList(long userId);
    }

    interface View extends BaseView {
        void showUserList(List<BindUserZipModel> bindUserList);
    }
}

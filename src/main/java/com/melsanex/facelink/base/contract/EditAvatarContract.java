/*
 * Empty presenter and view pair that only inherit the base presenter and view types.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;

public interface EditAvatarContract {
    interface Presenter extends BasePresenter<View> {

    }


    interface View extends BaseView {

    }
}

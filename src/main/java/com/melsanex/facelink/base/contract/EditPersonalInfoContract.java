/*
 * Declares presenter calls that edit sex, user name or location one at a time, or several fields
 * at once as a string map. The view gets a separate success and failure callback for each field.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;

import java.util.Map;

public interface EditPersonalInfoContract {


    interface Presenter extends BasePresenter<View> {
        void editSex(String sex);

        void editUserName(String userName);

        void editLocation(String location);

        void editUserInfo(Map<String, String> map);
    }

    interface View extends BaseView {

        void editSexSuccess();

        void editSexFail();

        void editUserNameSuccess();

        void editUserNameFail();

        void editLocationSuccess();

        void editLocationFail();

        /**
         * Avatar and background results have no matching single-field presenter method.
         */
        void editAvatarSuccess();

        void editAvatarFail();

        void editBackgroundSuccess();

        void editBackgroundFail();

    }
}

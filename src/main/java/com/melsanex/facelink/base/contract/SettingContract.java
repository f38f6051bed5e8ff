/*
 * Pairs presenter calls for logout, cache size and cache clearing with a view whose only declared
 * callback is toLogin.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;

public interface SettingContract {

    interface Presenter extends BasePresenter<View> {
        void logout();

        // 计算缓存大小
        void getCacheSize();

        // 清空缓存
        void cleanCache();
    }

    interface View extends BaseView {
        void toLogin();
    }
}

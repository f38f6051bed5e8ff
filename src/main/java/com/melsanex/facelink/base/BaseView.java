/*
 * Calls a presenter can make on its screen: show or hide a loading dialog, show a short message,
 * and switch between loading, normal, error and empty states.
 */
package com.melsanex.facelink.base;

public interface BaseView {


    void showLoading(String content);

    void showLoading(String content, boolean isCancelable);

    void cancelLoading();

    void showMsg(String msg);

    /**
     * 显示loading状态
     */
    void stateLoading();

    /**
     * 显示正常状态
     */
    void stateMain();

    /**
     * 显示错误状态
     */
    void stateError(String message);

    /**
     * 显示空视图状态
     */
    void stateEmpty();
}

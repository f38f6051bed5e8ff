/*
 * Presenter contract: attachView hands it a view, detachView releases it.
 */
package com.melsanex.facelink.base;

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}

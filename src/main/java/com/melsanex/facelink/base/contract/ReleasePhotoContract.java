/*
 * Empty presenter and view interfaces that extend no base presenter or view.
 */
package com.melsanex.facelink.base.contract;

// 发布照片
public interface ReleasePhotoContract {
    interface Presenter {

    }

    interface View {

    }
}

/*
 * Declares the ReleasePhotoContract presenter on top of RxPresenter, with no behaviour of its own.
 */
package com.melsanex.facelink.presenter.release;

import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.ReleasePhotoContract;

public class ReleasePhotoPresenter extends RxPresenter  implements ReleasePhotoContract.Presenter{

}

/*
 * Binds the sixteen views of an unlocked photo row into FocusAdapter.NormalPhotoViewHolder and
 * releases them in unbind. The holder constructor calls ButterKnife.bind, which reaches this bind
 * with the item view as source, so every field is filled before onBindViewHolder sets visibility,
 * text, images and listeners on them. Both methods list the same fields, so a field added to the
 * holder has to be added to both.
 */
package com.melsanex.facelink.module.focus;

import android.view.View;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

public class FocusAdapter$NormalPhotoViewHolder$$ViewBinder<T extends FocusAdapter.NormalPhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in order, and the first missing id or mismatched view type fails the whole bind
   * with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'mIvFace'");
    target.mIvFace = finder.castView(view, R.id.iv_face, "field 'mIvFace'");
    view = finder.findRequiredView(source, R.id.tv_publisher_name, "field 'mTvPublisherName'");
    target.mTvPublisherName = finder.castView(view, R.id.tv_publisher_name, "field 'mTvPublisherName'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    // faceLayout is cast to the holder's FocusFaceLayout type, so the layout must use that custom
    // view for this id.
    view = finder.findRequiredView(source, R.id.faceLayout, "field 'mFaceLayout'");
    target.mFaceLayout = finder.castView(view, R.id.faceLayout, "field 'mFaceLayout'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.ll_face, "field 'mLlFace'");
    target.mLlFace = finder.castView(view, R.id.ll_face, "field 'mLlFace'");
    view = finder.findRequiredView(source, R.id.iv_fav, "field 'mIvFav'");
    target.mIvFav = finder.castView(view, R.id.iv_fav, "field 'mIvFav'");
    view = finder.findRequiredView(source, R.id.ll_browse_container, "field 'mLlBrowseContainer'");
    target.mLlBrowseContainer = finder.castView(view, R.id.ll_browse_container, "field 'mLlBrowseContainer'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_similarity, "field 'mTvSimilarity'");
    target.mTvSimilarity = finder.castView(view, R.id.tv_similarity, "field 'mTvSimilarity'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'mIvTip'");
    target.mIvTip = finder.castView(view, R.id.iv_tip, "field 'mIvTip'");
    view = finder.findRequiredView(source, R.id.ll_description, "field 'mLlDescription'");
    target.mLlDescription = finder.castView(view, R.id.ll_description, "field 'mLlDescription'");
    view = finder.findRequiredView(source, R.id.ll_browse, "field 'mLlBrowse'");
    target.mLlBrowse = finder.castView(view, R.id.ll_browse, "field 'mLlBrowse'");
    // mFlFaceInfo is the panel the adapter hides on every bind and toggles on each photo tap, and
    // mFlToDetail is the control it wires to the photo-detail click.
    view = finder.findRequiredView(source, R.id.fl_face_info, "field 'mFlFaceInfo'");
    target.mFlFaceInfo = finder.castView(view, R.id.fl_face_info, "field 'mFlFaceInfo'");
    view = finder.findRequiredView(source, R.id.fl_to_detail, "field 'mFlToDetail'");
    target.mFlToDetail = finder.castView(view, R.id.fl_to_detail, "field 'mFlToDetail'");
  }

  /**
   * Nulls the same sixteen fields set in bind, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mIvFace = null;
    target.mTvPublisherName = null;
    target.mIvMore = null;
    target.mIvPhoto = null;
    target.mFaceLayout = null;
    target.mTvDes = null;
    target.mLlFace = null;
    target.mIvFav = null;
    target.mLlBrowseContainer = null;
    target.mLlContent = null;
    target.mTvSimilarity = null;
    target.mIvTip = null;
    target.mLlDescription = null;
    target.mLlBrowse = null;
    target.mFlFaceInfo = null;
    target.mFlToDetail = null;
  }
}

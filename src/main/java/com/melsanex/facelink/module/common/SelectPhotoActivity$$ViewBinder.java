/*
 * Binds the photo-selection screen's views to its fields, and unbinds them. bind looks up each
 * required view by id in the source and casts it into the matching field on the target. Four of
 * those views also get a click listener that forwards to the target's onViewClicked. unbind sets
 * all nine bound fields back to null so the views can be released.
 */
package com.melsanex.facelink.module.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class SelectPhotoActivity$$ViewBinder<T extends SelectPhotoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// When a required view is missing, ButterKnife puts the quoted description in the error it
		// throws, naming the field that could not be bound.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
		// DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
		// tap reaches onViewClicked only once. All four listeners share that single handler, which
		// tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.tv_album, "field 'mTvAlbum'");
		target.mTvAlbum = finder.castView(view, R.id.tv_album, "field 'mTvAlbum'");
		view = finder.findRequiredView(source, R.id.iv_indicator, "field 'mIvIndicator'");
		target.mIvIndicator = finder.castView(view, R.id.iv_indicator, "field 'mIvIndicator'");
		view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
		target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.fl_camera, "field 'mFlCamera' and method 'onViewClicked'");
		target.mFlCamera = finder.castView(view, R.id.fl_camera, "field 'mFlCamera'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.gv_content, "field 'mGvContent'");
		target.mGvContent = finder.castView(view, R.id.gv_content, "field 'mGvContent'");
		view = finder.findRequiredView(source, R.id.ll_select_photo, "field 'mLlSelectPhoto'");
		target.mLlSelectPhoto = finder.castView(view, R.id.ll_select_photo, "field 'mLlSelectPhoto'");
		view = finder.findRequiredView(source, R.id.ll_album, "field 'mLlAlbum' and method 'onViewClicked'");
		target.mLlAlbum = finder.castView(view, R.id.ll_album, "field 'mLlAlbum'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

	}

	@Override
	public void unbind(T target) {
		// Clears exactly the fields that bind assigned. The click listeners stay on the views
		// themselves.
		target.mToolbar = null;
		target.mIvBack = null;
		target.mTvAlbum = null;
		target.mIvIndicator = null;
		target.mTvNext = null;
		target.mFlCamera = null;
		target.mGvContent = null;
		target.mLlSelectPhoto = null;
		target.mLlAlbum = null;
	}
}

/*
 * Connects SearchUserDialog's inflated layout to its annotated fields and click handler, then
 * releases them. bind looks up each of eleven view ids under source, casts the view to the field's
 * type and stores it. For the back icon and the search label it also attaches a click listener
 * that forwards to onViewClicked. ButterKnife.bind in onCreateDialog drives bind, and
 * ButterKnife.unbind in onDismiss drives unbind, which nulls the same eleven fields.
 */
package com.melsanex.facelink.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchUserDialog$$ViewBinder<T extends SearchUserDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // field and method in that error message.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // ButterKnife's debouncing listener drops a click that comes in before the previous one
        // has been handled, so a quick double tap does not run the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are fields only; no listener is attached to them.
        view = (View) finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
        target.mFlTitle = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
        target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_add_friend, "field 'mLlAddFriend'");
        target.mLlAddFriend = (LinearLayout) finder.castView(view, R.id.ll_add_friend, "field 'mLlAddFriend'");
        view = (View) finder.findRequiredView(source, R.id.tv_keyword, "field 'mTvKeyword'");
        target.mTvKeyword = (TextView) finder.castView(view, R.id.tv_keyword, "field 'mTvKeyword'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = (ListView) finder.castView(view, R.id.listview, "field 'mListview'");
        view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
        target.mIvEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
        view = (View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
        target.mTvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // After this every bound field is null, so any dialog code that touches a view must run
        // after bind and before unbind.
        target.mIvBack = null;
        target.mFlTitle = null;
        target.mEtSearch = null;
        target.mTvSearch = null;
        target.mLlAddFriend = null;
        target.mTvKeyword = null;
        target.mListview = null;
        target.mIvEmpty = null;
        target.mTvTips = null;
        target.mLlEmpty = null;
        target.mRefreshLayout = null;
    }

}

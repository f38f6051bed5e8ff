/*
 * Queries users by name page by page in a full-width dialog and hands the tapped user back to a
 * listener. onCreateDialog builds the window, binds the views and wires the Enter key, the search
 * label, pull-to-refresh and load-more to search() and searchMore(). search() stores the typed
 * keyword, requests page 1 and replaces the list; searchMore() requests currentPage for that
 * stored keyword and appends to it. Both requests run on an io thread, deliver on the main thread
 * and are held in mCompositeSubscription, which onDismiss unsubscribes right after the views are
 * unbound.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.SearchUserResponse;
import com.melsanex.facelink.module.publish.SearchUserAdapter;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索用户弹出框
 */

public class SearchUserDialog extends DialogFragment {

    /**
     * Filled by the generated view binder in onCreateDialog and set back to null by onDismiss.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.ll_add_friend)
    LinearLayout mLlAddFriend;
    @Bind(R.id.tv_keyword)
    TextView mTvKeyword;
    @Bind(R.id.listview)
    ListView mListview;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private Dialog dialog;
    private EditText et_content;
    private TextView tv_send;
    private ImageView iv_emoji;
    /**
     * May be null; the item click handler then fills it from the host activity.
     */
    private OnItemClickListener mItemClickListener;
    private String hintText;
    /** Text sent by the last search(); load-more pages ask for this same text. */
    private String mKeyword = "";

    /**
     * Item clicks go to this listener; without one, as after a recreate, they go to the host
     * activity, which must then implement OnItemClickListener.
     */
    @SuppressLint("ValidFragment")
    public SearchUserDialog(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public SearchUserDialog() {

    }

    /**
     * One-based page of the current query: search() resets it to 1, load-more raises it before its
     * request and an error lowers it again.
     */
    private int currentPage = 1;
    private SearchUserAdapter mAdapter;
    private CompositeSubscription mCompositeSubscription;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.search_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.dialog_search_user, null);

        dialog.setContentView(contentView);
        // Binding must come before the adapter and listeners below, since the view fields are null
        // until now.
        ButterKnife.bind(this,contentView);

        dialog.setCanceledOnTouchOutside(true);

        // Collects both kinds of search request so onDismiss can stop them together.
        mCompositeSubscription = new CompositeSubscription();

        mAdapter = new SearchUserAdapter();
        mListview.setAdapter(mAdapter);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog window across the full screen width; the height attribute is left
        // unchanged.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key code is tested, so both the down and the up event of Enter come
                // here.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    if(!TextUtils.isEmpty(mEtSearch.getText())){
                        search();
                    }

                }
                return false;
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchUserResponse.BodyBean item = mAdapter.getItem(position);
                if (mItemClickListener == null) {
                    // The cast throws ClassCastException if the host does not implement the
                    // interface; the result is kept in the field for later clicks.
                    mItemClickListener = (OnItemClickListener) getActivity();
                }
                mItemClickListener.onItemClick(item);
                dismiss();
            }
        });

        final Handler handler = new Handler();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                }, 200);
            }
        });

        mRefreshLayout.setEnableAutoLoadmore(false);
        // Load-more stays off until a search or a page returns a non-empty body; refresh is not
        // switched off here and reruns page 1.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and is rolled back on error.
                currentPage ++;
                searchMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                search();
            }
        });

        return dialog;
    }


    /**
     * Asks for currentPage of mKeyword, not of the box's present text, so editing the box without
     * searching again keeps paging the old query.
     */
    private void searchMore() {
        mCompositeSubscription.add(RetrofitHelper.getInstance().mUserApi.searchUserByName(mKeyword,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchUserResponse>() {
                    @Override
                    public void call(SearchUserResponse searchUserResponse) {
                        mRefreshLayout.finishLoadmore(true);
                        // The header shows the stored keyword followed by a fixed suffix.
                        mTvKeyword.setText(mKeyword+"\u7684\u641c\u7d22\u7ed3\u679c");
                        mTvKeyword.setVisibility(View.VISIBLE);

                        // A null or empty page ends paging: load-more is switched off, the rows
                        // already shown stay, and currentPage keeps the empty page's number.
                        if(searchUserResponse.getBody() == null || searchUserResponse.getBody().isEmpty()){
                            mRefreshLayout.setEnableLoadmore(false);
                        }else{
                            mAdapter.addData(searchUserResponse.getBody());
                            mRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Example: on page 2 a pull raises currentPage to 3; if that request fails
                        // it falls back to 2, so the next pull asks for page 3 again.
                        currentPage --;
                        mRefreshLayout.finishLoadmore(false);
                    }
                }));
    }


    /**
     * With an empty box it only stops the refresh spinner, so a pull started on an empty query is
     * closed without a request.
     */
    private void search() {

        if(TextUtils.isEmpty(mEtSearch.getText())){
            mRefreshLayout.finishRefresh();
            return;
        }

        // a new search always starts from the first page
        currentPage = 1;

        KeyboardUtils.hideSoftInput(getActivity());

        // Appending "" turns the Editable into a String, so later edits to the box do not change
        // mKeyword.
        mKeyword = mEtSearch.getText()+"";
        mCompositeSubscription.add(RetrofitHelper.getInstance().mUserApi.searchUserByName(mKeyword,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchUserResponse>() {
                    @Override
                    public void call(SearchUserResponse searchUserResponse) {
                        mRefreshLayout.finishRefresh();
                        // Unlike searchMore, this header reads the box at response time rather
                        // than mKeyword.
                        mTvKeyword.setText(mEtSearch.getText()+"\u7684\u641c\u7d22\u7ed3\u679c");
                        mTvKeyword.setVisibility(View.VISIBLE);

                        if(searchUserResponse.getBody() == null || searchUserResponse.getBody().isEmpty()){
                            // No results: the empty layout with a fixed tip is shown and the list
                            // is made INVISIBLE, which keeps its space in the layout.
                            mLlEmpty.setVisibility(View.VISIBLE);
                            mTvTips.setText("\u672a\u641c\u7d22\u5230\u76f8\u5173\u7528\u6237");
                            mListview.setVisibility(View.INVISIBLE);
                            mRefreshLayout.setEnableLoadmore(false);
                        }else{
                            mLlEmpty.setVisibility(View.GONE);
                            mListview.setVisibility(View.VISIBLE);
                            // setData replaces earlier rows, while searchMore uses addData to
                            // append.
                            mAdapter.setData(searchUserResponse.getBody());
                            mRefreshLayout.setEnableLoadmore(true);
                        }

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // On failure only the spinner stops; the list and load-more state stay as
                        // they were, though mKeyword already holds the new text.
                        mRefreshLayout.finishRefresh();
                    }
                }));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pending requests are unsubscribed here so their callbacks, which touch the now-nulled
        // views, no longer run.
        ButterKnife.unbind(this);
        mCompositeSubscription.unsubscribe();
        super.onDismiss(dialog);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * Receives the row the user tapped; the dialog dismisses itself right after the call.
     */
    public interface OnItemClickListener {
        void onItemClick(SearchUserResponse.BodyBean item);
    }

}

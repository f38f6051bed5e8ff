/*
 * Shows the user's friends in alphabetical groups with sticky letter headers and a side letter bar
 * for jumping between groups. initEventAndData may restyle the status bar, then requests the
 * friend list on an io thread and handles the result on the main thread. On success each friend
 * gets a sort letter, the list is sorted, and the adapter, layout manager and decorations are
 * installed. The side bar listener is registered at once but ignores touches until the response
 * has created mAdapter.
 */
package com.melsanex.facelink.module.message.friend_list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.FriendListResponse;
import com.melsanex.facelink.module.message.friend_list.adapter.DividerDecoration;
import com.melsanex.facelink.module.message.friend_list.adapter.FriendListAdapter;
import com.melsanex.facelink.module.message.friend_list.adapter.SideBar;
import com.melsanex.facelink.module.message.friend_list.adapter.expand.StickyRecyclerHeadersDecoration;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.CharacterParser;
import com.melsanex.facelink.utils.PinyinComparator;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FriendListActivity extends SimpleActivity {


    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.contact_dialog)
    TextView mContactDialog;
    @Bind(R.id.sidebar)
    SideBar mSidebar;
    @Bind(R.id.fl_title)
    View mTitleBar;

    /**
     * Stays null until the friend list response arrives; the side bar listener uses that as its
     * "not loaded yet" signal.
     */
    private FriendListAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initEventAndData() {
        // Only on devices that support dark status bar text: the status bar turns white with dark
        // icons, and mTitleBar is passed as the title bar so the layout accounts for the status
        // bar.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarColor("#ffffff")
                    .titleBar(mTitleBar)
                    .statusBarDarkFont(true)
                    .init();
        }

        // The subscription is handed to addSubscribe, and the success callback below runs on the
        // main thread because it touches views.
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.getFriendsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FriendListResponse>() {
                    @Override
                    public void call(FriendListResponse friendListResponse) {
                        CharacterParser characterParser = CharacterParser.getInstance();

                        // The sort letter is the upper-cased first character of getSelling's
                        // result. For example, a result starting with "z" gives "Z", while one
                        // starting with a digit or symbol gives "#".
                        for (FriendListResponse.BodyBean field : friendListResponse.getBody()) {
                            String pinyin = characterParser.getSelling(field.getUser_name());
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                field.setSortLetter(sortString.toUpperCase());
                            } else {
                                field.setSortLetter("#");
                            }
                        }
                        // 根据a-z进行排序源数据
                        Collections.sort(friendListResponse.getBody(), new PinyinComparator());

                        // The adapter receives the already sorted list, so its positions follow
                        // the letter order that headers and side bar lookups depend on.
                        mAdapter = new FriendListAdapter(FriendListActivity.this, friendListResponse.getBody());
                        mRecyclerview.setAdapter(mAdapter);
                        // The layout manager is set in the same callback as mAdapter, so once
                        // mAdapter is non-null the side bar's getLayoutManager call has a manager
                        // to scroll.
                        mRecyclerview.setLayoutManager(new LinearLayoutManager(FriendListActivity.this));

                        // The header decoration reads letter groups from the adapter. The observer
                        // below clears its cached headers whenever the adapter reports a full
                        // change, so headers never show stale groups.
                        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
                        mRecyclerview.addItemDecoration(headersDecor);
                        mRecyclerview.addItemDecoration(new DividerDecoration(FriendListActivity.this));

                        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                            @Override
                            public void onChanged() {
                                headersDecor.invalidateHeaders();
                            }
                        });

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {

                    }
                }));

        // Touching a letter on the side bar scrolls the list to the first friend with that letter.
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 列表尚未加载
                if (mAdapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no friend has that letter, so the list stays where it is instead of
                // jumping.
                if (position != -1) {
                    mRecyclerview.getLayoutManager().scrollToPosition(position);
                }

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is routed here, and it closes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

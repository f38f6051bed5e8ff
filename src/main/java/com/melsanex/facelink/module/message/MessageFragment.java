/*
 * Runs the messages tab, a two-column grid whose adapter gets recent chat contacts from the local
 * database and pending friend requests from the presenter, with an empty panel shown when there
 * are no contacts. onResume refreshes both sources, and while the fragment is resumed EventBus
 * events trigger the same refreshes; onPause drops the registration. Tapping a friend request
 * opens AddFriendDialog, and both accept and ignore remove the request locally and notify the
 * hosting activity, which this code casts to MainActivity.
 */
package com.melsanex.facelink.module.message;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.MainActivity;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseFragment;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.MessageContract;
import com.melsanex.facelink.event.NewChatMessageEvent;
import com.melsanex.facelink.event.NewFriendRequestEvent;
import com.melsanex.facelink.model.db.RecentContactModel;
import com.melsanex.facelink.model.greendao.gen.RecentContactModelDao;
import com.melsanex.facelink.model.response.HasNewFriendResponse;
import com.melsanex.facelink.module.message.friend_list.FriendListActivity;
import com.melsanex.facelink.presenter.message.MessagePresenter;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.widget.AddFriendDialog;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View,
        MessageListAdapter.NullDataListener, NewFriendAdapter.OnItemClickListener {

    /**
     * Created in initEventAndData with this fragment as both its null-data listener and its
     * item-click listener, and onResume and the event handlers assume it already exists.
     */
    private MessageListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @Override
    protected void initStatusBar() {
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
    }

    @Override
    protected void initEventAndData() {
        mAdapter = new MessageListAdapter(mContext, this, this);

        mRecyclerview.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager
                .VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first item spans the full width
                return position == 0 ? 2 : 1;
            }
        });
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(mContext, 2)));
        // A change duration of zero stops the default cross-fade when existing rows are updated in
        // place.
        mRecyclerview.getItemAnimator().setChangeDuration(0);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MessagePresenter();
    }

    @OnClick(R.id.iv_friends_list)
    public void onViewClicked(View view) {
        // Only the friends-list icon is bound to this handler, so any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_friends_list:
                startActivity(new Intent(mContext, FriendListActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getNewFriends();
        checkChatMessage();
        // The isRegistered check is needed because EventBus rejects registering the same
        // subscriber twice, and onResume runs again each time the fragment comes back.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void checkChatMessage() {
        // Contacts are sorted descending by NewMessage and then, among equal NewMessage values,
        // descending by RecentTime.
        List<RecentContactModel> recentContactModels = FaceLinkApplication.getInstance()
                .getRecentContactModelDao().queryBuilder().orderDesc(RecentContactModelDao
                        .Properties.NewMessage).orderDesc(RecentContactModelDao.Properties
                        .RecentTime).build().list();
        if (recentContactModels.size() == 0)
            mLlEmpty.setVisibility(View.VISIBLE);
        else mLlEmpty.setVisibility(View.GONE);
        mAdapter.setMessageData(recentContactModels);
    }

    /**
     * Both subscribers run on the main thread, so they can update views and the adapter, and they
     * only fire between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newChatMessage(NewChatMessageEvent event) {
        checkChatMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newFriendEvent(NewFriendRequestEvent event) {
        mPresenter.getNewFriends();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void hasNewFriend(HasNewFriendResponse hasNewFriendResponse) {
        // getBody() is used without a null check, so the presenter must call this only with a
        // populated body, and the unread count is handed to MainActivity.
        mAdapter.setNewFriendsData(hasNewFriendResponse.getBody().getFriend_list());

        ((MainActivity) getActivity()).setNewFriendCount(hasNewFriendResponse.getBody()
                .getUnread_count());
    }

    @Override
    public void onDataNull() {
        // This is the callback from MessageListAdapter through NullDataListener, and the
        // getActivity() null check skips the activity call when the fragment is no longer
        // attached.
        mLlEmpty.setVisibility(View.VISIBLE);
        if (getActivity() != null)
            ((MainActivity) getActivity()).checkMessageNum();
    }

    @Override
    public void onClick(final HasNewFriendResponse.RecommendFriendBean data) {
        new AddFriendDialog(data, new AddFriendDialog.OnHandleListener() {
            @Override
            public void onAccept() {
                // Accept sends the acceptance through the presenter. Like ignore, it then removes
                // the request from the adapter without waiting for a result and tells MainActivity
                // that a friend request changed.
                mPresenter.sendAcceptMessage(data.getUser_id());
                mAdapter.deleteNewFriendData(data);
                ((MainActivity) getActivity()).newFriendEvent(new NewFriendRequestEvent());
            }

            @Override
            public void onIgnore() {
                mAdapter.deleteNewFriendData(data);
                ((MainActivity) getActivity()).newFriendEvent(new NewFriendRequestEvent());
            }
        }).show(getFragmentManager(), "addfriend");
    }
}

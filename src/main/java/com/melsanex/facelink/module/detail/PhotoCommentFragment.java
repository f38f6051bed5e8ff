/*
 * Shows the comments for one face of a photo, with a face picker and a browse-record strip, and
 * hands user actions to a PhotoCommentPresenter whose callbacks (showComment, showMoreComment,
 * noMoreComment, stateError) update the list. Face data arrives through an EventBus FaceInfo event
 * in initFace, which sets currentFace. Refresh, paging and the comment dialog all read
 * currentFace, so initFace must run before them. commentId is shared between reply, report and
 * send: 0 means a top-level comment. Paging state moves between the scroll listener, which sets
 * isLoadingMore and advances currentPage, and the presenter callbacks, which clear it.
 */
package com.melsanex.facelink.module.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseFragment;
import com.melsanex.facelink.base.contract.PhotoCommentContract;
import com.melsanex.facelink.event.CommentEvent;
import com.melsanex.facelink.event.FaceInfo;
import com.melsanex.facelink.model.response.PhotoCommentModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.presenter.detail.PhotoCommentPresenter;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.melsanex.facelink.widget.CommentDialog;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.melsanex.facelink.widget.face_interact.OnButtonClickListener;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoCommentFragment extends BaseFragment<PhotoCommentPresenter>
        implements PhotoCommentContract.View, OnButtonClickListener, NewPhotoCommentAdapter.OnCommentClickListener {
    /**
     * Request code for HudongPhotoActivity; its result removes browse records in onActivityResult.
     */
    private static final int REQUEST_HUDONG = 100;

    @Bind(R.id.rv_comment)
    RecyclerView mRvComment;
    @Bind(R.id.tv_comment)
    TextView mEtComment;
    @Bind(R.id.rv_face)
    RecyclerView mRvFace;
    private CommentFaceAdapter mFaceAdapter;
    @Bind(R.id.rv_browse_record)
    RecyclerView mRvBrowseRecord;
    @Bind(R.id.ll_browse_record)
    LinearLayout mLlBrowseRecord;
    @Bind(R.id.tv_browse_count)
    TextView mTvBrowseCount;
    private BrowseRecordAdapter mBrowseRecordAdapter;
    @Bind(R.id.ll_null_message)
    LinearLayout mLlNullMessage;

    private NewPhotoCommentAdapter mCommentAdapter;

    /**
     * Last first-page body from showComment. While it is null, onViewClicked ignores taps on the
     * comment box.
     */
    private PhotoCommentModel.BodyBean data;

    //第一次执行
    private boolean firstLoad = true;
    /**
     * Taken from the FaceInfo event; it lets the photo owner delete any comment in onCommentClick.
     */
    private boolean isMyPhoto;

    /**
     * Photo detail from the last FaceInfo event. onActivityResult writes the filtered browse
     * history back into it.
     */
    private PhotoDetailModel.BodyBean faceInfos;
    /**
     * Face whose comments are shown; refreshComment, onLoadMore and showCommentDialog all send its
     * face id.
     */
    private PhotoDetailModel.BodyBean.FaceListBean currentFace;
    /**
     * Same object as the face passed to onClick, so flipping its follow or like flag changes the
     * adapter's data.
     */
    private PhotoDetailModel.BodyBean.FaceListBean tempFaceInfo;

    /**
     * 0 for a new top-level comment; reply sets it to the parent comment's id, and the report item
     * sets it to the reported comment's id.
     */
    private long commentId = 0;

    /**
     * canLoadMore is false after noMoreComment. isLoadingMore blocks a second page request while
     * one is pending. currentPage is the last page requested.
     */
    private boolean canLoadMore;
    private boolean isLoadingMore;
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail_part_bottom;
    }

    @Override
    public void showContent() {

    }

    @Override
    public void loadComment(long faceId) {
        // Resets paging but leaves currentFace unchanged, so the faceId passed in should match it
        // for later pages to stay consistent.
        currentPage = 1;
        mPresenter.getCommentList(faceId);
    }

    /**
     * Selects the first face and reloads its comments. currentFace is set to the first face.
     */
    public void loadComment() {
        currentFace = mFaceAdapter.getFaceBean(0);
        mFaceAdapter.lastSelectPosition = 0;
        mFaceAdapter.notifyDataSetChanged();

        currentPage = 1;
        // Queries with the adapter's item id for position 0 rather than currentFace's face id.
        mPresenter.getCommentList(mFaceAdapter.getItemId(0));
    }

    @Override
    public void refreshComment() {
        currentPage = 1;
        // Reloads page 1 of currentFace; also reached through a CommentEvent.
        mPresenter.getCommentList(currentFace.getFace_id());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showComment(PhotoCommentModel.BodyBean data) {
        // A fresh first page clears any pending reply target and restores the default hint, so a
        // later send is not attached to an old comment.
        commentId = 0;
        mEtComment.setHint("添加评论");
        mCommentAdapter.setCommentList(data);
        // The empty-state layout follows the server's comment_count, not the adapter's size.
        if (data.getComment_count()==0) {
            mLlNullMessage.setVisibility(View.VISIBLE);
        } else {
            mLlNullMessage.setVisibility(View.GONE);
        }
        canLoadMore = true;
        isLoadingMore = false;
        this.data = data;
    }

    @Override
    public void showReportReasonDialog(final ReportReasonResponse response) {
        // Labels keep the order of response.getBody(), so the clicked position indexes the same
        // list.
        ArrayList<String> s = new ArrayList<>();
        for (ReportReasonResponse.BodyBean bodyBean : response.getBody()) {
            s.add(bodyBean.getDescription());
        }
        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true)
                .setTitleHeight(30)
                .setTitleText("举报")
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.edit_text_hint)
                .setItemHeight(40)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.textPrimary)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        dialog.dismiss();
                        // Sends the chosen reason with the commentId stored by onCommentClick,
                        // then clears it so the next send is a top-level comment.
                        mPresenter.report(response.getBody().get(position).getReport_reason_id(), commentId);
                        commentId = 0;
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();

        dialog.setDatas(s).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, the fragment receives no FaceInfo or CommentEvent posts.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initWidget() {
        mCommentAdapter = new NewPhotoCommentAdapter(mContext, this);
        mRvComment.setAdapter(mCommentAdapter);
        mRvComment.setLayoutManager(new LinearLayoutManager(mContext));

        mFaceAdapter = new CommentFaceAdapter(mContext);
        mRvFace.setAdapter(mFaceAdapter);
        mRvFace.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false));
        // A zero change duration keeps notifyDataSetChanged on a new selection from cross-fading
        // every face.
        mRvFace.getItemAnimator().setChangeDuration(0);
        mRvFace.addItemDecoration(new SpacesItemDecoration(0, 0, DisplayUtils.dip2px(mContext, 30), 0));

        mFaceAdapter.setOnItemClickListener(new CommentFaceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // currentFace is set before the request, so later pages and refreshes target the
                // tapped face.
                currentFace = mFaceAdapter.getFaceBean(position);
                currentPage = 1;
                mPresenter.getCommentList(mFaceAdapter.getItemId(position));
            }
        });


        mBrowseRecordAdapter = new BrowseRecordAdapter(mContext, new BrowseRecordAdapter.OnClickListener() {
            @Override
            public void onClick(ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> mData) {

                // Opens the browse list; the returned ids are handled under REQUEST_HUDONG.
                startActivityForResult(HudongPhotoActivity.buildIntent(mContext, mData, false), REQUEST_HUDONG);
            }
        });
        mRvBrowseRecord.setAdapter(mBrowseRecordAdapter);
        mRvBrowseRecord.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false));
        mRvBrowseRecord.addItemDecoration(new SpacesItemDecoration(0, 0, DisplayUtils.dip2px(mContext, 10), 0));

        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new page is requested only when scrolling settles with the last item fully
                // visible. For example, with 20 items and position 19 fully shown, currentPage
                // goes from 1 to 2. isLoadingMore then blocks repeats until a presenter callback
                // clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (canLoadMore && !isLoadingMore) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                        int itemCount = manager.getItemCount();
                        if (lastItemPosition == (itemCount - 1)) {
                            currentPage++;
                            isLoadingMore = true;
                            onLoadMore();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_HUDONG:
                try {
                    // The "ids" extra lists removed browse-record ids. Each history entry is kept
                    // unless its id is in that set, so 5 entries and 2 matching ids leave 3, and
                    // the text shows "3人已浏览". Any exception here leaves the history and count
                    // unchanged.
                    HashSet<Long> ids = (HashSet<Long>) data.getSerializableExtra("ids");
                    ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> browe_history = faceInfos.getBrowse_history();
                    ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> browseListBeen = new ArrayList<>();
                    for (PhotoDetailModel.BodyBean.BrowseListBean browseListBean : browe_history) {
                        boolean add = true;
                        for (Long id : ids) {
                            if (browseListBean.getBrowe_history_id() == id) {
                                add = false;
                                break;
                            }
                        }
                        if (add) {
                            browseListBeen.add(browseListBean);
                        }
                    }
                    // Stored back into faceInfos so a later result filters the reduced list.
                    faceInfos.setBrowse_history(browseListBeen);
                    mBrowseRecordAdapter.setData(browseListBeen);
                    mTvBrowseCount.setText(browseListBeen.size() + "人已浏览");
                } catch (Exception ex) {

                }
                // Runs whether or not the filtering succeeded.
                mBrowseRecordAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showMoreComment(PhotoCommentModel.BodyBean data) {
        // Appends the page and allows the next scroll-triggered request.
        this.canLoadMore = true;
        this.isLoadingMore = false;
        mCommentAdapter.addComment(data);
    }

    @Override
    public void noMoreComment() {
        // Stops paging until showComment turns it back on; currentPage keeps its last requested
        // value.
        this.canLoadMore = false;
        this.isLoadingMore = false;
    }

    @Override
    public void stateError(String message) {
        super.stateError(message);
        // A failed page request lets the next scroll to the bottom ask for the same page again.
        if (isLoadingMore) {
            isLoadingMore = false;
            currentPage--;
        }
    }

    private void onLoadMore() {
        // currentPage has already been advanced by the scroll listener.
        mPresenter.loadMoreComment(currentFace.getFace_id(), currentPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initFace(FaceInfo data) {
        // Delivered on the main thread. It resets the selection to the first face, so the face
        // list must not be empty for get(0).
        faceInfos = data.faceInfo;
        mFaceAdapter.lastSelectPosition = 0;
        mFaceAdapter.setData(data.faceInfo);
        isMyPhoto = data.isMyPhoto;
        currentFace = data.faceInfo.getFace_list().get(0);
        currentPage = 1;
        mCommentAdapter.setFaceInfo(data.faceInfo);
        // The browse strip is shown only when the history is non-null and non-empty; otherwise it
        // is hidden.
        if (data.faceInfo.getBrowse_history() != null && !data.faceInfo.getBrowse_history().isEmpty()) {
            mLlBrowseRecord.setVisibility(View.VISIBLE);
            mTvBrowseCount.setText(data.faceInfo.getBrowse_history().size() + "人已浏览");
            mBrowseRecordAdapter.setData(data.faceInfo.getBrowse_history());
        } else {
            mLlBrowseRecord.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CommentEvent event) {
        // Any CommentEvent reloads page 1 of the current face.
        refreshComment();
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    public void initEventAndData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new PhotoCommentPresenter();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    private void showCommentDialog(String hint) {
        // commentId is read when the user sends, so a reply target set before the dialog opened
        // goes with the text.
        new CommentDialog(hint, currentFace.getSource_pic(), new CommentDialog.SendListener() {

            @Override
            public void sendComment(String inputText) {
                mPresenter.comment(currentFace.getFace_id(), commentId, inputText);
            }
        }).show(getActivity().getFragmentManager(), "comment");
    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        // Does nothing until a first page has loaded. Login is checked first, and clearing
        // commentId makes the box post a top-level comment.
        if (data != null) {
            if (!isLogin()) {
                ToastUtil.showToast("请先登录！");
                return;
            }
            commentId = 0;
            showCommentDialog("");
        }
    }

    // face相关操作
    @Override
    public void onClick(PhotoDetailModel.BodyBean.FaceListBean face, View view) {
        // Handles the per-face buttons. Follow and like flip the local flag before the presenter
        // request is sent.
        tempFaceInfo = face;
        switch (view.getId()) {
            case R.id.iv_home:
                UIHelper.GoToOhtersHome(mContext, face.getUser_id());
                break;
            case R.id.iv_follow:
                if (isLogin()) {
                    if (face.getIs_follow() == 1) {
                        tempFaceInfo.setIs_follow(0);
                    } else {
                        tempFaceInfo.setIs_follow(1);
                    }
                    mPresenter.followWithResult(face.getFace_id());
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
            case R.id.iv_add:
                if (isLogin()) {
                    String name = null;
                    // The user name goes to the verify screen only for a claimed face (is_claim
                    // 1); otherwise it passes null.
                    if (1 == face.getIs_claim()) {
                        name = face.getUser_name();
                    }
                    startActivity(AddFriendVerifyActivity.buildIntent(mContext, name, face.getSource_pic(), face.getFace_id(), face.getUser_id()));
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
            case R.id.iv_search:
                startActivity(SearchFaceResultActivity.buildIntent(mContext, face.getFace_id(), face.getSource_pic()));
                break;
            case R.id.iv_claim:
                if (isLogin()) {
                    // The loading indicator shows before the claim request starts.
                    showLoading("申请中", false);
                    mPresenter.claim(face.getFace_id());
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
            case R.id.iv_thumb:
                if (isLogin()) {
                    if (face.getIsLike() == 1) {
                        tempFaceInfo.setIsLike(0);
                    } else {
                        tempFaceInfo.setIsLike(1);
                    }
                    mPresenter.likeWithResult(face.getFace_id());
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
        }
    }

    @Override
    public void onCommentClick(final PhotoCommentModel.BodyBean.CommentListBean comment) {
        ArrayList<String> s = new ArrayList<>();
        s.add("举报");
        // "删除" is offered only to a logged-in user who owns the photo or wrote the comment, so
        // position 0 is report and position 1 is delete.
        if (isLogin() && (isMyPhoto || UIHelper.isMy(comment.getUser_id()))) {
            s.add("删除");
        }

        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true)
                .setTitleHeight(30)
                .setTitleText("更多操作")
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.edit_text_hint)
                .setItemHeight(40)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.textPrimary)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // The stored id is used by showReportReasonDialog once the reasons
                                // arrive.
                                commentId = comment.getComment_id();
                                mPresenter.getReportReason();
                                break;
                            case 1:
                                mPresenter.deleteComment(comment.getComment_id());
                                break;
                            case 2:
                                mPresenter.deleteComment(comment.getComment_id());
                                break;
                        }

                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();

        dialog.setDatas(s).show();
    }
    //事件相关

    @Override
    public void reply(PhotoCommentModel.BodyBean.CommentListBean comment) {
        // Sets the parent comment before opening the dialog, whose hint names the replied-to user.
        commentId = comment.getComment_id();
        showCommentDialog("回复 " + comment.getUser_name());
    }

    @Override
    public void deleteCommentSuccess(long commentId) {
        mCommentAdapter.deleteComment(commentId);
        // The empty state is recomputed from the adapter's remaining count after local removal.
        if (mCommentAdapter.getCommentCount()==0) {
            mLlNullMessage.setVisibility(View.VISIBLE);
        } else {
            mLlNullMessage.setVisibility(View.GONE);
        }
        ToastUtil.showToast("删除评论成功");
    }
}

/*
 * Shows a published photo with the faces bound to it and, for the selected face, a paged
 * two-column grid of photos the server returns when searching that face. Tapping a face chip sets
 * currentFaceId, highlights that face on the photo and reloads page 1; pulling up fetches the next
 * page. refresh and loadMore share currentPage, currentFaceId and photoIDs, and photoIDs must stay
 * in the same order as the grid adapter because grid positions index into it. Tapping a locked
 * result first starts a camera verification for a result, and onActivityResult then unlocks that
 * item and opens the detail view.
 */
package com.melsanex.facelink.module.publish;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.BindUserZipModel;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.RecommendPhotoModel;
import com.melsanex.facelink.model.response.SearchResponse;
import com.melsanex.facelink.module.common.SearchResultContentAdapter;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.NetworkUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.PublishResultFaceLayout;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PublishResultActivity extends SimpleActivity {

    @Bind(R.id.iv_finish)
    ImageView mIvFinish;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.rv_face)
    RecyclerView mRvFace;
    @Bind(R.id.rv_contains)
    RecyclerView mRvContains;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.faceLayout)
    PublishResultFaceLayout mFaceLayout;

    /**
     * Faces from the bind_data extra. initEventAndData reads its first entry, so the extra must be
     * a non-empty list.
     */
    private ArrayList<BindUserZipModel> faceList;
    private PublishFaceAdapter faceAdapter;
    private SearchResultContentAdapter containsAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Page last requested from the search API; refresh resets it to 1 and loadMore pre-increments
     * it.
     */
    private int currentPage = 1;
    private long currentFaceId;
    /**
     * temp and clickPosition remember the tapped grid item across the verification activity, so
     * onActivityResult knows which position to unlock and open.
     */
    private RecommendPhotoModel.BodyBean temp;
    private int clickPosition;
    private static final int REQUEST_CODE_VERIFY = 100;
    private static final int REQUEST_PHOTO_DETAIL = 101;

    /**
     * Photo ids in grid order, handed whole to the detail screen so it can start at the tapped
     * index.
     */
    private ArrayList<Long> photoIDs = new ArrayList<>();

    private boolean unLockPhoto = false;

    /**
     * Packs the extras this activity reads back: pic_url and the image size for the face overlay,
     * and bind_data for the face row.
     */
    public static Intent buildIntent(Context context, String picUrl, int imageWidth, int imageHeight, String content, ArrayList<BindUserZipModel> bindData) {
        Intent intent = new Intent(context, PublishResultActivity.class);
        intent.putExtra("pic_url", picUrl);
        intent.putExtra("imageHeight", imageHeight);
        intent.putExtra("imageWidth", imageWidth);
        intent.putExtra("content", content);
        intent.putExtra("bind_data", bindData);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_result;
    }

    @Override
    protected void initEventAndData() {
        // Lays the toolbar out below the status bar and switches the status bar icons to dark.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(mToolbar).init();

        GlideUtil.loadImage(this, getIntent().getStringExtra("pic_url"), mIvImage);
        faceList = (ArrayList<BindUserZipModel>) getIntent().getSerializableExtra("bind_data");
        // The name row is shown if at least one face has a user name or is anonymous. For example,
        // faces [no name, not anonymous] and [named] give true, while two unnamed, non-anonymous
        // faces give false.
        boolean showName = false;
        for (BindUserZipModel bindUserZipModel : faceList) {
            if (!TextUtils.isEmpty(bindUserZipModel.getUserName()) || bindUserZipModel.isAnonymity()) {
                showName = true;
                break;
            }
        }
        faceAdapter = new PublishFaceAdapter(this, faceList, showName);
        mRvFace.setAdapter(faceAdapter);
        mRvFace.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvFace.addItemDecoration(new SpacesItemDecoration(0, 0, DisplayUtils.dip2px(this, 10), 0));
        // A zero change duration stops the item cross-fade when a face item is updated.
        mRvFace.getItemAnimator().setChangeDuration(0);

        mRvContains.addItemDecoration(new SpacesItemDecoration(12));
        containsAdapter = new SearchResultContentAdapter(this);

        // These paddings are raw pixels, not dp, unlike the 10 dp face spacing above.
        mRvContains.setPadding(12, 12, 12, 0);
        mRvContains.setAdapter(containsAdapter);

        // Selecting a face swaps the overlay highlight and restarts the search from page 1 under a
        // loading dialog, which refresh dismisses on both success and error.
        faceAdapter.setOnItemClickListener(new PublishFaceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                currentFaceId = faceList.get(position).getFaceId();
                mFaceLayout.showFace(faceList.get(position));
                showLoading("查询中");
                refresh();
            }
        });

        // The overlay gets the original photo size from the extras, or 0 when they are absent,
        // before the first face is shown on it.
        mFaceLayout.setPhotoSizeInfo(getIntent().getIntExtra("imageWidth", 0)
                , getIntent().getIntExtra("imageHeight", 0));
        mFaceLayout.showFace(faceList.get(0));

        // Two vertical columns. GAP_HANDLING_NONE keeps items from being moved between spans after
        // they are laid out.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        containsAdapter.setClickListener(new SearchResultContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                temp = containsAdapter.getItem(position);
                clickPosition = position;
                // A lock of 1 sends the user to camera verification first. Any other value opens
                // just this one photo in the detail screen, so the detail view gets a single-id
                // list and index 0.
                if (temp.getLock() == 1) {
                    startActivityForResult(CameraVerifyActivity.buildIntent(PublishResultActivity.this, temp.getUser_name()
                                    , temp.getUser_icon(), temp.getPhoto_id(), temp.getUser_id())
                            , REQUEST_CODE_VERIFY);
                } else {
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(temp.getPhoto_id());
                    // Without a connection the detail screen is not opened and a toast is shown
                    // instead.
                    if (NetworkUtils.isConnected()) {
                        startActivity(PhotoDetailActivity.buildIntent(PublishResultActivity.this
                                , ids
                                , 0
                                , 2));
                    } else {
                        ToastUtil.showToast("网络不可用");
                    }

                }
            }
        });
        mRvContains.setLayoutManager(mLayoutManager);

        currentPage = 1;
        // Load-more runs only when the user pulls up, and pull-to-refresh is turned off further
        // down. refresh is therefore started only from code: on entry and on face selection.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        mRefreshLayout.setEnableRefresh(false);

        // The first face is searched on entry without a loading dialog, matching the highlight set
        // above.
        currentFaceId = faceList.get(0).getFaceId();
        refresh();

    }

    /**
     * Requests the page after currentPage for the current face and appends it. The counter is
     * bumped before the request and rolled back on error, so after page 1 a failed load sends page
     * 2 and the next attempt sends page 2 again.
     */
    private void loadMore() {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("face_id", currentFaceId);
        parm.put("page", ++currentPage);
        parm.put("flag", 1);
        addSubscribe(RetrofitHelper.getInstance()
                .mHomeApiService.searchFace(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchResponse>() {
                               @Override
                               public void call(SearchResponse response) {
                                   mRefreshLayout.finishLoadmore(true);
                                   // photoIDs is extended in the same order as addData so list
                                   // positions keep matching. An empty page or a missing body ends
                                   // paging by disabling load-more.
                                   if (response.getBody() != null && !response.getBody().getPhoto_list().isEmpty()) {
                                       containsAdapter.addData(response.getBody().getPhoto_list());
                                       for (RecommendPhotoModel.BodyBean bodyBean : response.getBody().getPhoto_list()) {
                                           photoIDs.add(bodyBean.getPhoto_id());
                                       }
                                       mRefreshLayout.setEnableLoadmore(true);
                                   } else {
                                       ToastUtil.showToast("没有更多了");
                                       mRefreshLayout.setEnableLoadmore(false);
                                   }
                               }
                           }
                        , new ErrorCallback() {
                               @Override
                               public void onError(ObjectErrorModel.ErrorModel error) {
                                   currentPage--;
                                   mRefreshLayout.finishLoadmore(false);
                               }
                           }
                ));
    }

    /**
     * A successful verification unlocks the stored position in the adapter and opens the full
     * result list at that position. Any other result code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_VERIFY:
                if (resultCode == RESULT_OK) {
                    containsAdapter.unlockPhoto(clickPosition);
                    toPhotoDetailActivity(clickPosition, REQUEST_PHOTO_DETAIL);
                }
                break;
            case REQUEST_PHOTO_DETAIL:
                // unLockPhoto gates a full grid redraw after returning from the detail screen and
                // is reset so the redraw happens once.
                if (unLockPhoto) {
                    unLockPhoto = false;
                    containsAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * Passes the whole photoIDs list with position as the start index, so position must index the
     * same item in photoIDs as in the adapter.
     */
    private void toPhotoDetailActivity(int position, int requestCode) {
        if (NetworkUtils.isConnected()) {
            startActivityForResult(PhotoDetailActivity.buildIntent(PublishResultActivity.this
                    , photoIDs
                    , position
                    , 9), requestCode);
        } else {
            ToastUtil.showToast("网络不可用");
        }
    }

    /**
     * Restarts paging at page 1 for currentFaceId, replacing the grid and rebuilding photoIDs from
     * the response. Errors clear both the grid and photoIDs and turn off load-more.
     */
    private void refresh() {
        currentPage = 1;
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("face_id", currentFaceId);
        parm.put("page", currentPage);
        parm.put("flag", 1);
        addSubscribe(RetrofitHelper.getInstance()
                .mHomeApiService.searchFace(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchResponse>() {
                               @Override
                               public void call(SearchResponse response) {
                                   cancelLoading();
                                   mRefreshLayout.finishRefresh();
                                   // An empty first page empties the grid, and load-more keeps
                                   // whatever state it had before.
                                   if (response.getBody() != null && !response.getBody().getPhoto_list().isEmpty()) {
                                       containsAdapter.setData(response.getBody().getPhoto_list());
                                       mRefreshLayout.setEnableLoadmore(true);
                                       photoIDs.clear();
                                       for (RecommendPhotoModel.BodyBean bodyBean : response.getBody().getPhoto_list()) {
                                           photoIDs.add(bodyBean.getPhoto_id());
                                       }
                                   } else {
                                       containsAdapter.clear();
                                   }
                               }
                           }
                        , new ErrorCallback() {
                               @Override
                               public void onError(ObjectErrorModel.ErrorModel error) {
                                   cancelLoading();
                                   mRefreshLayout.finishRefresh();
                                   containsAdapter.clear();
                                   photoIDs.clear();
                                   mRefreshLayout.setEnableLoadmore(false);
                                   ToastUtil.showToast(error.getError_description());
                               }
                           }
                ));
    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        finish();
    }
}

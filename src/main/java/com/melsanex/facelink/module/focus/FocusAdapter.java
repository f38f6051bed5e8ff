/*
 * Drives the focus feed list: row 0 is the hot-face header, then one row per photo, locked or
 * unlocked. The with-me, recommended-friend and claim section rows go to rows 10, 20 and 30, or
 * are appended when the list is shorter. viewTypeList holds each position's type and photo, and
 * the FocusZip in data holds the lists that header and section rows read while binding. setData
 * builds the header and photo rows; addData, the section setters and the result setters then
 * change the model and notify RecyclerView. Taps go to the OnItemClickListener, whose
 * RequestListener callbacks update the model on success and rebind.
 */
package com.melsanex.facelink.module.focus;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.MainActivity;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.event.DingEvent;
import com.melsanex.facelink.event.FocusFaceClickEvent;
import com.melsanex.facelink.event.FocusPhotoTipsEvent;
import com.melsanex.facelink.event.SearchTipEvent;
import com.melsanex.facelink.model.FocusViewTypeModel;
import com.melsanex.facelink.model.FocusZip;
import com.melsanex.facelink.model.response.FocusPhotoListResponse;
import com.melsanex.facelink.model.response.FocusRecommendFriendResponse;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.model.response.MaybeClaimResponse;
import com.melsanex.facelink.model.response.MyReleaseFaceResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.module.detail.FollowListActivity;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.publish.PublishCameraActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.AnimUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.NetworkUtils;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.SpanUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.melsanex.facelink.utils.VibrateUtils;
import com.melsanex.facelink.widget.FocusFaceLayout;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder casts each holder to the class that
 * onCreateViewHolder built for the same type; the type stored in viewTypeList decides both.
 */
public class FocusAdapter extends RecyclerView.Adapter {
    /**
     * Row types stored in viewTypeList and returned by getItemViewType; each one selects the
     * holder class in onCreateViewHolder and the branch in onBindViewHolder.
     */
    public static final int TYPE_PHOTO_UNLOCK = 1;
    public static final int TYPE_PHOTO_LOCK = 2;
    private static final int TYPE_HOT_FACE = 0;
    private static final int TYPE_WITH_ME = 3;
    private static final int TYPE_RECOMMEND_FRIEND = 4;
    private static final int TYPE_CLAIM = 5;

    /**
     * Click types passed as the type argument of OnItemClickListener.onClick, telling the listener
     * which control was used and what the object argument holds. CLICK_TYPE_FOLLOW, for example,
     * carries a FaceListBean from photo rows and with-me cards but a
     * FocusRecommendFriendResponse.BodyBean from recommend cards, so the listener has to check the
     * object's type.
     */
    public static final int CLICK_TYPE_ITEM_FAV = 2;
    public static final int CLICK_TYPE_FACE_BOTTOM = 4;
    public static final int CLICK_TYPE_MAYBE_I_CLAIM = 5;//可能是我里面，点击认领按钮
    public static final int CLICK_TYPE_MAYBE_I_NOT_ME = 6;//可能是我里面，点击不是我按钮
    public static final int CLICK_TYPE_PHOTO = 7;//照片详情
    public static final int CLICK_TYPE_SEARCH = 8;//点击顶部人脸
    public static final int CLICK_TYPE_MAYBE_I = 9;
    public static final int CLICK_TYPE_COMMENT = 10;//点击评论按钮
    public static final int CLICK_TYPE_MORE = 11;//点击更多按钮
    public static final int CLICK_TYPE_HUDONG = 12;//点击 互动用户列表
    public static final int CLICK_TYPE_FOLLOW = 13;//点击盯TA按钮
    public static final int CLICK_TYPE_ADD_FRIEND = 14;//点击添加好友
    public static final int CLICK_TYPE_TO_COMMENT_PAGE = 15;//点击评论数或热门评论

    /**
     * CLICK_TYPE_LOCK_PHOTO is sent both by a locked row and by its unlock text, in each case with
     * the photo's BodyBean.
     */
    public static final int CLICK_TYPE_FACE = 0;
    public static final int CLICK_TYPE_FACE_MORE = 1;
    public static final int CLICK_TYPE_LOCK_PHOTO = 3;


    /**
     * Receives every forwarded tap. The handlers call it without a null check, so
     * setItemClickListener must run before any row can be touched.
     */
    private OnItemClickListener mListener;
    /**
     * Backing lists for all rows. Photo rows also keep their BodyBean in viewTypeList, while the
     * header and section rows store null data there and read hotFaceList, withMeList,
     * recommendList or maybeAndClaimList from this object at bind time. setData replaces the
     * object; the other setters change its lists in place.
     */
    FocusZip data = new FocusZip();

    /**
     * Used for inflation, resources and starting activities. The publish button casts it to
     * MainActivity, so the adapter must be built with that activity whenever the header can show
     * the button.
     */
    Context mContext;


    /**
     * One entry per adapter position, holding the row type and, for photo rows, the photo.
     * getItemCount, getItemViewType and every position-based method read it, so each change to it
     * needs the matching notify call.
     */
    private ArrayList<FocusViewTypeModel> viewTypeList = new ArrayList<>();

    /**
     * Built in the constructor with wrap-content size and 15-pixel left, right and bottom margins;
     * the section cards in onBindViewHolder build their own parameters.
     */
    LinearLayout.LayoutParams cardParms;
    /**
     * Width in pixels available to a photo: the screen width minus the focus padding on both
     * sides. getHeight and the face layout use it to size photos.
     */
    private float photoWidth;

    public FocusAdapter(Context context) {
        mContext = context;

        // Example: a 1080-pixel screen with a focus_padding of 24 pixels gives photoWidth 1080 -
        // 48 = 1032. getDimension returns pixels, so both terms share a unit.
        int screenW = DisplayUtils.getScreenWidth();
        float padding = mContext.getResources().getDimension(R.dimen.focus_padding);
        photoWidth = screenW - (2 * padding);

        cardParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixel counts, not dp.
        cardParms.rightMargin = 15;
        cardParms.leftMargin = 15;
        cardParms.bottomMargin = 15;
    }



    private boolean mFaceVisible = true;
    /**
     * Controls the tip image on the photo row at position 1, the first row after the header. The
     * setter does not notify, so a change shows only on rows bound after it.
     */
    private boolean showFaceTip = true;

    public void setFaceVisible(boolean faceVisible) {
        mFaceVisible = faceVisible;
    }

    public void showFaceTip(boolean show) {
        showFaceTip = show;
    }

    public boolean isShowFaceTip() {
        return showFaceTip;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type stored for the position. After unlockPhoto this can differ from the
        // photo's original lock flag.
        return viewTypeList.get(position).getType();
    }

    /**
     * Returns the photo only for locked and unlocked photo rows and null for the header and
     * section rows, so any position below getItemCount is accepted.
     */
    public FocusPhotoListResponse.BodyBean getPhotoData(int position) {
        if (viewTypeList.get(position).getType() == TYPE_PHOTO_UNLOCK || viewTypeList.get(position).getType() == TYPE_PHOTO_LOCK) {
            return (FocusPhotoListResponse.BodyBean) viewTypeList.get(position).getData();
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three section types share WithMeViewHolder and one layout; they differ only in how
        // onBindViewHolder fills them. A type outside the six constants leaves viewHolder null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HOT_FACE:
                // Inflating with attachToRoot false gives the row the parent's layout parameters
                // without adding it; RecyclerView attaches the row itself.
                viewHolder = new MyReleaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_focus_my_release_container, parent, false));
                break;
            case TYPE_PHOTO_UNLOCK:
                viewHolder = new NormalPhotoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_focus_photo, parent, false));
                break;
            case TYPE_WITH_ME:
                viewHolder = new WithMeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_focus_with_me_container, parent, false));
                break;
            case TYPE_RECOMMEND_FRIEND:
                viewHolder = new WithMeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_focus_with_me_container, parent, false));
                break;
            case TYPE_CLAIM:
                viewHolder = new WithMeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_focus_with_me_container, parent, false));
                break;
            case TYPE_PHOTO_LOCK:
                viewHolder = new LockPhotoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_focus_photo_lock, parent, false));
                break;
        }
        return viewHolder;
    }


    /**
     * 解锁某一个照片
     */
    public void unlockPhoto(long photoId) {
        // Stops at the first row whose photo id matches. Header and section rows carry null data,
        // so the null check skips them; casting null does not fail.
        for (int i = 0; i < viewTypeList.size(); i++) {
            FocusPhotoListResponse.BodyBean temp = (FocusPhotoListResponse.BodyBean) viewTypeList.get(i).getData();
            if (temp != null && photoId == temp.getPhoto_id()) {
                temp.setLock(0);
                // Changing the stored type from TYPE_PHOTO_LOCK to TYPE_PHOTO_UNLOCK makes
                // RecyclerView build a NormalPhotoViewHolder for this row on the following bind
                // instead of reusing the locked holder.
                viewTypeList.get(i).setType(TYPE_PHOTO_UNLOCK);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns the face with the given id from the photo at position, or null when none matches.
     * position must be a photo row with a non-null face list, since section rows have null data.
     */
    public PhotoDetailModel.BodyBean.FaceListBean getFaceInfo(int position, long faceId) {
        FocusPhotoListResponse.BodyBean temp = (FocusPhotoListResponse.BodyBean) viewTypeList.get(position).getData();
        for (PhotoDetailModel.BodyBean.FaceListBean faceListBean : temp.getFace_list()
                ) {
            if (faceId == faceListBean.getFace_id()) {
                return faceListBean;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // temp is null for the header and section rows; only the two photo branches read it.
        final FocusPhotoListResponse.BodyBean temp = (FocusPhotoListResponse.BodyBean) viewTypeList.get(position).getData();
        switch (getItemViewType(position)) {
            case TYPE_HOT_FACE:

                final MyReleaseViewHolder myReleaseHolder = (MyReleaseViewHolder) holder;

                // Holders are reused, so the strip is emptied before this bind adds the face tiles
                // again.
                myReleaseHolder.mContainer.removeAllViews();
                // With no hot faces, the publish button replaces the scrolling strip; otherwise
                // the strip is shown and the button hidden. Both branches set both views because a
                // reused holder may carry the other state.
                if (data.hotFaceList.isEmpty()) {
                    myReleaseHolder.mFlPublish.setVisibility(View.VISIBLE);
                    myReleaseHolder.mFlPublish.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Press feedback shared by the touch handlers in this class. DOWN
                            // shrinks the view to 90 percent and consumes the gesture. UP grows it
                            // back and acts only when that 100 ms animation stops. MOVE restores
                            // the size without consuming the event. The action runs on any UP,
                            // wherever the finger ends.
                            switch (event.getAction()) {

                                case MotionEvent.ACTION_DOWN:
                                    ViewAnimator.animate(myReleaseHolder.mFlPublish)
                                            .duration(100)
                                            .scale(1, 0.9f)
                                            .start();
                                    return true;

                                case MotionEvent.ACTION_UP:
                                    ViewAnimator.animate(myReleaseHolder.mFlPublish)
                                            .duration(100)
                                            .scale(0.9f, 1)
                                            .onStop(new AnimationListener.Stop() {
                                                @Override
                                                public void onStop() {
                                                    ((MainActivity) mContext).startActivity(new Intent(mContext, PublishCameraActivity.class), R.anim.slide_bottom_in);
                                                }
                                            })
                                            .start();


                                    return true;

                                case MotionEvent.ACTION_MOVE:
                                    ViewAnimator.animate(myReleaseHolder.mFlPublish)
                                            .duration(100)
                                            .scale(0.9f, 1)
                                            .start();
                            }
                            return false;
                        }
                    });
                    myReleaseHolder.mHorizontalScrollView.setVisibility(View.GONE);
                } else {
                    myReleaseHolder.mFlPublish.setVisibility(View.GONE);
                    myReleaseHolder.mHorizontalScrollView.setVisibility(View.VISIBLE);

                }
                // The search button is wired on every bind, whether or not hot faces exist.
                myReleaseHolder.mFlSearch.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                ViewAnimator.animate(myReleaseHolder.mFlSearch)
                                        .duration(100)
                                        .scale(1, 0.9f)
                                        .start();
                                return true;

                            case MotionEvent.ACTION_UP:
                                ViewAnimator.animate(myReleaseHolder.mFlSearch)
                                        .duration(100)
                                        .scale(0.9f, 1)
                                        .onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                // The first search tap, tracked by the FIRST_SEARCH
                                                // flag with a default of true, clears the flag and
                                                // posts a SearchTipEvent anchored on the button
                                                // instead of searching. Every later tap calls
                                                // mListener.search().
                                                if (SPUtil.getBoolean("FIRST_SEARCH", true)) {
                                                    SPUtil.putBoolean("FIRST_SEARCH", false);
                                                    EventBus.getDefault().post(new SearchTipEvent(myReleaseHolder.mFlSearch));
                                                } else {
                                                    mListener.search();

                                                }
                                            }
                                        })
                                        .start();

                                return true;

                            case MotionEvent.ACTION_MOVE:
                                ViewAnimator.animate(myReleaseHolder.mFlSearch)
                                        .duration(100)
                                        .scale(0.9f, 1)
                                        .start();
                        }
                        return false;
                    }
                });
                // Each hot-face tile is 67 by 70 dp converted to pixels. One LayoutParams object
                // with a 10-pixel left margin is shared by all tiles of this bind.
                int width = DisplayUtils.dip2px(mContext, 67);
                int height = DisplayUtils.dip2px(mContext, 70);


                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(width, height);

                parms.leftMargin = 10;
                // Tiles follow hotFaceList order, so an item's index in the list decides its rank
                // badge.
                for (int i = 0; i < data.hotFaceList.size(); i++) {
                    final HotFaceResponse.BodyBean bodyBean = data.hotFaceList.get(i);
                    // Inflated without a parent, so the tile has no layout parameters until
                    // setLayoutParams assigns the shared ones.
                    final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_focus_my_release, null);
                    inflate.setLayoutParams(parms);
                    RoundedImageView face = (RoundedImageView) inflate.findViewById(R.id.iv_face);
                    ImageView rank = (ImageView) inflate.findViewById(R.id.iv_rank);
                    // Indices 0, 1 and 2 get the accent border and the hot_face_1, hot_face_2 and
                    // hot_face_3 badges; later faces hide the badge and get a transparent border.
                    // Tiles are newly inflated on each bind, so the else branch has nothing to
                    // undo.
                    if (i == 0) {
                        face.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
                        rank.setImageResource(R.mipmap.hot_face_1);

                    } else if (i == 1) {
                        face.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
                        rank.setImageResource(R.mipmap.hot_face_2);

                    } else if (i == 2) {
                        face.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
                        rank.setImageResource(R.mipmap.hot_face_3);

                    } else {
                        rank.setVisibility(View.GONE);
                        face.setBorderColor(mContext.getResources().getColor(android.R.color.transparent));
                    }

                    inflate.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {

                                case MotionEvent.ACTION_DOWN:
                                    ViewAnimator.animate(inflate)
                                            .duration(100)
                                            .scale(1, 0.9f)
                                            .start();
                                    return true;

                                case MotionEvent.ACTION_UP:
                                    ViewAnimator.animate(inflate)
                                            .duration(100)
                                            .scale(0.9f, 1)
                                            .onStop(new AnimationListener.Stop() {
                                                @Override
                                                public void onStop() {
                                                    // position here is the header row's, the object is
                                                    // the tapped HotFaceResponse.BodyBean, and the view
                                                    // argument is the tile itself.
                                                    mListener.onClick(position, CLICK_TYPE_SEARCH, bodyBean, inflate);
                                                }
                                            })
                                            .start();

                                    return true;

                                case MotionEvent.ACTION_MOVE:
                                    ViewAnimator.animate(inflate)
                                            .duration(100)
                                            .scale(0.9f, 1)
                                            .start();
                            }
                            return false;
                        }
                    });

                    GlideUtil.loadImage(mContext, bodyBean.getSource_pic(), face);
                    myReleaseHolder.mContainer.addView(inflate);
                }
                break;

            case TYPE_PHOTO_UNLOCK:

                final NormalPhotoViewHolder unlockPhotoHolder = (NormalPhotoViewHolder) holder;
                // The content area and the face-info panel start hidden on each bind. The content
                // area is shown again below when the photo has a description or a face with
                // follows or comments; the panel opens only on a photo tap.
                unlockPhotoHolder.mLlContent.setVisibility(View.GONE);
                unlockPhotoHolder.mFlFaceInfo.setVisibility(View.GONE);

                // Position 1 is the first row after the header, so only the first photo can show
                // the tip, and only while showFaceTip is true. INVISIBLE keeps the tip's space on
                // other rows.
                if (position == 1 && showFaceTip) {
                    unlockPhotoHolder.mIvTip.setVisibility(View.VISIBLE);
                } else {
                    unlockPhotoHolder.mIvTip.setVisibility(View.INVISIBLE);
                }
                // The image height is set before loading, so the row has its final size at once:
                // height = photoWidth * pic_height / pic_width, e.g. 1032 * 600 / 800 = 774
                // pixels.
                unlockPhotoHolder.mIvPhoto.getLayoutParams().height = getHeight(temp.getPic_width(), temp.getPic_height());

                GlideUtil.loadImageWithPlaceHolder(mContext, temp.getPic_url(), unlockPhotoHolder.mIvPhoto);
                GlideUtil.loadImage(mContext, temp.getFollow_image(), unlockPhotoHolder.mIvFace);
                SpannableStringBuilder publisher = new SpannableStringBuilder();
                // Builds the publisher label followed by the bold user name, both at font size 10;
                // tapping the label opens that user's home.
                publisher.append(new SpanUtils().append("发布者: ").setFontSize(10, true).create());
                publisher.append(new SpanUtils().append(temp.getUser_name()).setFontSize(10, true).setBold().create());
                unlockPhotoHolder.mTvPublisherName.setText(publisher);
                // Face marks are cleared and the row position is stored as the face layout's tag
                // for this bind.
                unlockPhotoHolder.mFaceLayout.removeAllViews();
                unlockPhotoHolder.mFaceLayout.setTag(position);


                unlockPhotoHolder.mTvPublisherName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.GoToOhtersHome(mContext, temp.getUser_id());
                    }
                });

                // Similarity label: the number large, a small percent sign, a line break, then the
                // word for "similar". A similarity of 87 shows as 87% above the label.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(new SpanUtils().setFontSize(12, true).append(temp.getSimilarity() + "").create());

                ssb.append(new SpanUtils().append("%").setFontSize(6, true).appendLine().create());
                ssb.append(new SpanUtils().append("相似").setFontSize(9, true).create());

                unlockPhotoHolder.mTvSimilarity.setText(ssb);

                if (TextUtils.isEmpty(temp.getContent())) {
                    // A null or empty description hides its block. A non-empty one fills the text
                    // and also shows the content area.
                    unlockPhotoHolder.mLlDescription.setVisibility(View.GONE);
                } else {
                    unlockPhotoHolder.mLlDescription.setVisibility(View.VISIBLE);
                    unlockPhotoHolder.mTvDes.setText(temp.getContent());
                    unlockPhotoHolder.mLlContent.setVisibility(View.VISIBLE);

                }


                // Browse history shows at most six avatars, indices 0 to 5; a null or empty
                // history hides the section. A tap on the container passes the whole history list,
                // not only the six shown.
                if (temp.getBrowe_history() != null && !temp.getBrowe_history().isEmpty()) {

                    unlockPhotoHolder.mLlBrowse.setVisibility(View.VISIBLE);
                    unlockPhotoHolder.mLlBrowseContainer.removeAllViews();
                    for (int i = 0; i < temp.getBrowe_history().size(); i++) {
                        if (i > 5) {
                            break;
                        }
                        PhotoDetailModel.BodyBean.BrowseListBean browseListBean = temp.getBrowe_history().get(i);
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_browse, null);

                        ImageView avatar = (ImageView) inflate.findViewById(R.id.iv_avatar);
                        GlideUtil.loadImage(mContext, browseListBean.getUser_icon(), avatar);

                        // The margin is set after addView because a view inflated without a parent
                        // has no layout parameters until addView gives it LinearLayout defaults.
                        // The 5-pixel margin then applies at the next layout.
                        unlockPhotoHolder.mLlBrowseContainer.addView(inflate);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();

                        layoutParams.rightMargin = 5;

                    }
                    unlockPhotoHolder.mLlBrowseContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mListener.onClick(position, CLICK_TYPE_HUDONG, temp.getBrowe_history(), null);
                        }
                    });
                } else {
                    unlockPhotoHolder.mLlBrowse.setVisibility(View.GONE);
                }
                // The per-face cards are rebuilt from scratch on every bind.
                unlockPhotoHolder.mLlFace.removeAllViews();

                if (temp.getFace_list() != null) {
                    for (PhotoDetailModel.BodyBean.FaceListBean faceListBean : temp.getFace_list()) {
                        // Each face records the row position it was bound at. The value is
                        // refreshed only when the row is bound again.
                        faceListBean.setPosition(position);

                    }

                    // The face layout receives the source size and the displayed width before the
                    // faces are added.
                    unlockPhotoHolder.mFaceLayout.setPhotoSizeInfo(temp.getPic_width(), temp.getPic_height(), (int) photoWidth);
                    unlockPhotoHolder.mFaceLayout.addFace(temp.getFace_list());


                    for (int i = 0; i < temp.getFace_list().size(); i++) {
                        final PhotoDetailModel.BodyBean.FaceListBean faceListBean = temp.getFace_list().get(i);
                        // Only faces with at least one follow or comment get a bottom card, and
                        // any such face also makes the content area visible.
                        if (faceListBean.getFollow_count() > 0 || faceListBean.getComment_count() > 0) {
                            unlockPhotoHolder.mLlContent.setVisibility(View.VISIBLE);

                            final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_photo_detail_part_bottom_face, null);

                            final ImageView avatar = (ImageView) inflate.findViewById(R.id.iv_avatar);
                            final ImageView follow = (ImageView) inflate.findViewById(R.id.iv_follow);

                            View dashView = inflate.findViewById(R.id.dashView);
                            // The dashed divider is hidden only on the first card, judged by how
                            // many cards mLlFace already holds.
                            if (unlockPhotoHolder.mLlFace.getChildCount() == 0) {

                                dashView.setVisibility(View.GONE);
                            } else {

                                dashView.setVisibility(View.VISIBLE);
                            }
                            TextView followCount = (TextView) inflate.findViewById(R.id.tv_follow_count);
                            // The follow count opens the follower list only when it is above zero;
                            // otherwise its click listener is cleared.
                            if (faceListBean.getFollow_count() > 0) {
                                followCount.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mContext.startActivity(FollowListActivity.buildIntent(mContext, faceListBean.getFace_id(), faceListBean.getFollow_count()));
                                    }
                                });
                            } else {
                                followCount.setOnClickListener(null);

                            }
                            // Counts above 10000 are shown in units of ten thousand using integer
                            // division: 25000 becomes "2万盯Ta". Exactly 10000 stays "10000盯Ta"
                            // because the test is strict.
                            followCount.setText(faceListBean.getFollow_count() > 10000 ? (faceListBean.getFollow_count() / 10000 + "万盯Ta") : (faceListBean.getFollow_count() + "盯Ta"));

                            // The follow icon mirrors is_follow: 1 means followed, and any other
                            // value means not followed.
                            if (faceListBean.getIs_follow() == 1) {
                                follow.setImageResource(R.mipmap.ding_true);
                            } else {
                                follow.setImageResource(R.mipmap.ding_false);
                            }
                            follow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener performs the follow or unfollow request. The
                                    // state changes only in onSuccess, where is_follow as it was
                                    // before the tap decides the direction; a failure leaves
                                    // everything unchanged.
                                    mListener.onClick(position, CLICK_TYPE_FOLLOW, faceListBean, null, new RetrofitHelper.RequestListener() {
                                        @Override
                                        public void onSuccess() {
                                            // Unfollowing lowers the count, removes the current
                                            // user from the follow list, and rebinds the row.
                                            if (faceListBean.getIs_follow() == 1) {
                                                faceListBean.setIs_follow(0);
                                                faceListBean.setFollow_count(faceListBean.getFollow_count() - 1);
                                                // Removes only the current user's first entry;
                                                // breaking right after remove leaves the loop before
                                                // the shifted indices matter.
                                                for (int i = 0; faceListBean.getFollowList() != null && i < faceListBean.getFollowList().size(); i++) {
                                                    PhotoDetailModel.BodyBean.FaceListBean.FollowListBean followListBean = faceListBean.getFollowList().get(i);
                                                    if (UIHelper.isMy(followListBean.getUser_id())) {
                                                        faceListBean.getFollowList().remove(followListBean);

                                                        break;
                                                    }

                                                }
                                                // Rebinding rebuilds the card, so the icon and count
                                                // come from the updated model.
                                                notifyItemChanged(position);
                                            } else {
                                                // Following: a 50 ms vibration, then the count rises
                                                // by one and the current user is appended to the
                                                // follow list, which is created when missing.
                                                VibrateUtils.vibrate(mContext, 50);

                                                faceListBean.setIs_follow(1);
                                                if (faceListBean.getFollowList() == null) {
                                                    ArrayList<PhotoDetailModel.BodyBean.FaceListBean.FollowListBean> followListBeen = new ArrayList<>();
                                                    faceListBean.setFollow_list(followListBeen);
                                                }
                                                //客户端暂时添加
                                                faceListBean.setFollow_count(faceListBean.getFollow_count() + 1);
                                                faceListBean.setIs_follow(1);
                                                follow.setImageResource(R.mipmap.ding_true);
                                                PhotoDetailModel.BodyBean.FaceListBean.FollowListBean followListBean = new PhotoDetailModel.BodyBean.FaceListBean.FollowListBean();
                                                followListBean.setUser_id(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id());
                                                followListBean.setUser_icon(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon());
                                                faceListBean.getFollowList().add(followListBean);

                                                // The icon pops to 130 percent and back over 400 ms
                                                // and stays disabled meanwhile, so it takes no
                                                // second tap. When the animation ends, a DingEvent
                                                // with the face image is posted and the row is
                                                // rebound.
                                                ViewAnimator
                                                        .animate(follow)
                                                        .scale(1, 1.3f, 1f)
                                                        .duration(400)
                                                        .onStart(new AnimationListener.Start() {
                                                            @Override
                                                            public void onStart() {
                                                                follow.setEnabled(false);
                                                            }
                                                        })
                                                        .onStop(new AnimationListener.Stop() {
                                                            @Override
                                                            public void onStop() {
                                                                EventBus.getDefault().post(new DingEvent(faceListBean.getSource_pic()));
                                                                follow.setEnabled(true);
                                                                notifyItemChanged(position);

                                                            }
                                                        })
                                                        .start();


                                            }


                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });

                                }
                            });

                            GlideUtil.loadImage(mContext, faceListBean.getSource_pic(), avatar);
                            final TextView commentCount = (TextView) inflate.findViewById(R.id.tv_comment_count);
                            commentCount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The comment count and the hot comment both send
                                    // CLICK_TYPE_TO_COMMENT_PAGE with the photo and the count
                                    // view. The comment icon sends CLICK_TYPE_COMMENT with the
                                    // face instead.
                                    mListener.onClick(position, CLICK_TYPE_TO_COMMENT_PAGE, temp, commentCount);

                                }
                            });
                            // This test is >= 10000, so exactly 10000 comments already show as
                            // "1万评论", and 19999 does too.
                            commentCount.setText(faceListBean.getComment_count() >= 10000 ? faceListBean.getComment_count() / 10000 + "万评论" : faceListBean.getComment_count() + "评论");
                            final TextView hotComment = (TextView) inflate.findViewById(R.id.tv_hot_comment_content);
                            TextView hotCommentAuthor = (TextView) inflate.findViewById(R.id.tv_hot_comment_author);

                            // The hot comment is the first item of comment_list, shown with its
                            // author and 10 dp of extra spacing. Without comments, the hot-comment
                            // area is hidden and the count's click listener removed, so the count
                            // opens the comment page only when a hot comment is shown.
                            if (faceListBean.getComment_count() > 0 && faceListBean.getComment_list() != null) {
                                hotComment.setText(faceListBean.getComment_list().get(0).getContent());
                                hotCommentAuthor.setText(faceListBean.getComment_list().get(0).getUser_name() + ": ");


                                hotComment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mListener.onClick(position, CLICK_TYPE_TO_COMMENT_PAGE, temp, commentCount);
                                    }
                                });
                                LinearLayout llHotComment = (LinearLayout) inflate.findViewById(R.id.ll_hot_comment);
                                View moreComment = inflate.findViewById(R.id.ll_more_comment);
                                llHotComment.setPadding(0, 0, 0, DisplayUtils.dip2px(mContext, 10));
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreComment.getLayoutParams();

                                layoutParams.bottomMargin = DisplayUtils.dip2px(mContext, 10);


                                moreComment.setLayoutParams(layoutParams);
                            } else {
                                inflate.findViewById(R.id.ll_hot_comment).setVisibility(View.GONE);
                                commentCount.setOnClickListener(null);
                            }


                            inflate.findViewById(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mListener.onClick(position, CLICK_TYPE_COMMENT, faceListBean, null);

                                }
                            });

                            unlockPhotoHolder.mLlFace.addView(inflate);
                            // Tapping a face avatar posts a FocusFaceClickEvent carrying the
                            // avatar's on-screen x and y, the face id and the row position.
                            avatar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int[] location = new int[2];
                                    avatar.getLocationOnScreen(location);

                                    EventBus.getDefault().post(new FocusFaceClickEvent(1, location[0], location[1], faceListBean.getFace_id(), position, false, 0));

                                }
                            });

                        }
                    }
                }


                unlockPhotoHolder.mFlToDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position, CLICK_TYPE_PHOTO, temp, null);
                    }
                });

                unlockPhotoHolder.mIvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A photo tap toggles the face-info panel. When the panel opens and the
                        // FIRST_FOCUS_PHOTO flag reads true (its default), a FocusPhotoTipsEvent
                        // is posted for the first face view. This code reads the flag but never
                        // clears it, and getChildAt(0) is null for a photo without faces.
                        if (unlockPhotoHolder.mFlFaceInfo.getVisibility() == View.VISIBLE) {
                            unlockPhotoHolder.mFlFaceInfo.setVisibility(View.GONE);

                        } else {

                            unlockPhotoHolder.mFlFaceInfo.setVisibility(View.VISIBLE);
                            if (SPUtil.getBoolean("FIRST_FOCUS_PHOTO", true)) {
                                EventBus.getDefault().post(new FocusPhotoTipsEvent(unlockPhotoHolder.mFaceLayout.getChildAt(0)));
                            }
                        }
                    }
                });
                // The favorite icon mirrors is_fav, where 1 means favorited.
                if (temp.getIs_fav() == 1) {
                    unlockPhotoHolder.mIvFav.setImageResource(R.mipmap.photo_favorite_true);

                } else {
                    unlockPhotoHolder.mIvFav.setImageResource(R.mipmap.photo_favorite_false);

                }
                unlockPhotoHolder.mIvFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The favorite toggles at once: the model and icon flip first, and the
                        // listener is told afterwards with CLICK_TYPE_ITEM_FAV. No RequestListener
                        // is passed, so nothing here reverts the flip.
                        if (temp.getIs_fav() == 1) {
                            temp.setIs_fav(0);

                            unlockPhotoHolder.mIvFav.setImageResource(R.mipmap.photo_favorite_false);

                        } else {
                            temp.setIs_fav(1);
                            unlockPhotoHolder.mIvFav.setImageResource(R.mipmap.photo_favorite_true);

                        }


                        mListener.onClick(position, CLICK_TYPE_ITEM_FAV, temp, null);

                    }
                });

                unlockPhotoHolder.mIvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position, CLICK_TYPE_MORE, temp, null);
                    }
                });

                break;
            case TYPE_PHOTO_LOCK:
                // Locked rows follow the same position-1 tip rule and the same aspect-ratio height
                // as unlocked rows, but load the photo through loadLockImage.
                LockPhotoViewHolder lock = (LockPhotoViewHolder) holder;
                if (position == 1 && showFaceTip) {
                    lock.mIvTip.setVisibility(View.VISIBLE);
                } else {
                    lock.mIvTip.setVisibility(View.INVISIBLE);
                }


                GlideUtil.loadImage(mContext, temp.getFollow_image(), lock.mIvFace);
                lock.mIvPhoto.getLayoutParams().height = getHeight(temp.getPic_width(), temp.getPic_height());
                GlideUtil.loadLockImage(mContext, temp.getPic_url(), lock.mIvPhoto);

                SpannableStringBuilder ssb1 = new SpannableStringBuilder();
                ssb1.append(new SpanUtils().setFontSize(12, true).append(temp.getSimilarity() + "").create());

                ssb1.append(new SpanUtils().append("%").setFontSize(6, true).appendLine().create());
                ssb1.append(new SpanUtils().append("相似").setFontSize(9, true).create());

                lock.mTvSimilarity.setText(ssb1);

                // The view count appears only when it is above zero.
                if (temp.getView_count() > 0) {
                    lock.mTvViewCount.setText(temp.getView_count() + "");
                    lock.mLlViewCount.setVisibility(View.VISIBLE);

                } else {
                    lock.mLlViewCount.setVisibility(View.GONE);

                }

                // The whole row and the unlock text both send CLICK_TYPE_LOCK_PHOTO with the
                // photo. unlockPhoto is the method that turns such a row into an unlocked one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position, CLICK_TYPE_LOCK_PHOTO, temp, null);

                    }
                });
                lock.mTvUnlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position, CLICK_TYPE_LOCK_PHOTO, temp, null);
                    }
                });
                break;

            case TYPE_WITH_ME:
                final WithMeViewHolder withMeHolder = (WithMeViewHolder) holder;
                // The title reads: users who have appeared in a photo with you.
                withMeHolder.mTvTitle.setText("和你同框过的用户");
                withMeHolder.mLlContainer.removeAllViews();


                // Cards are 110 by 160 dp with 15-pixel side and bottom margins; one LayoutParams
                // is built per bind and shared by its cards.
                LinearLayout.LayoutParams layoutParms2 = new LinearLayout.LayoutParams(
                        DisplayUtils.dip2px(mContext, 110), DisplayUtils.dip2px(mContext, 160));
                layoutParms2.rightMargin = 15;
                layoutParms2.leftMargin = 15;
                layoutParms2.bottomMargin = 15;


                // At most six cards, indices 0 to 5, are shown from withMeList; the other items
                // stay in the list.
                for (int i = 0; i < data.withMeList.size(); i++) {

                    if (i > 5) {
                        break;
                    }
                    final PhotoDetailModel.BodyBean.FaceListBean bodyBean = data.withMeList.get(i);

                    final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_focus_with_me, null);
                    inflate.setLayoutParams(layoutParms2);
                    ImageView avatarFront = (ImageView) inflate.findViewById(R.id.iv_avatar_front);
                    ImageView avatarBack = (ImageView) inflate.findViewById(R.id.iv_avatar_back);

                    GlideUtil.loadImage(mContext, bodyBean.getSource_pic(), avatarFront);
                    GlideUtil.loadImage(mContext, bodyBean.getUser_icon(), avatarBack);

                    final TextView tvDing = (TextView) inflate.findViewById(R.id.tv_ding);
                    final ImageView ivDing = (ImageView) inflate.findViewById(R.id.iv_ding);
                    // The card has a front showing the face picture and a back showing the user
                    // icon. An already followed card shows the followed label and hides its back.
                    if (bodyBean.getIs_follow() == 1) {
                        tvDing.setText("已盯TA");
                        tvDing.setTextColor(mContext.getResources().getColor(R.color.follow_true_text));
                        ivDing.setImageResource(R.mipmap.ding_false);
                        inflate.findViewById(R.id.layout_back).setVisibility(View.GONE);
                    } else {
                        tvDing.setText("盯TA");

                        tvDing.setTextColor(mContext.getResources().getColor(R.color.textPrimary));
                        ivDing.setImageResource(R.mipmap.ding_true);
                    }
                    avatarBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.GoToOhtersHome(mContext, bodyBean.getUser_id());
                        }
                    });
                    // The face picture opens the photo detail only when the network is connected;
                    // otherwise a toast says the network is unavailable.
                    avatarFront.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.isConnected()) {
                                mContext.startActivity(PhotoDetailActivity.buildIntent(mContext, bodyBean.getPhoto_id(), 0));
                            } else {
                                ToastUtil.showToast("网络不可用");
                            }
                        }
                    });
                    inflate.findViewById(R.id.ll_ding).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Follow goes through the listener. On success the label and icon
                            // switch, and a new follow also posts a DingEvent and flips the card
                            // from front to back in 200 ms. Unfollowing switches the label back
                            // without a flip, and a failure shows a request-failed toast.
                            mListener.onClick(position, CLICK_TYPE_FOLLOW, bodyBean, null, new RetrofitHelper.RequestListener() {
                                @Override
                                public void onSuccess() {
                                    if (bodyBean.getIs_follow() == 1) {
                                        bodyBean.setIs_follow(0);
                                        tvDing.setText("盯TA");
                                        tvDing.setTextColor(mContext.getResources().getColor(R.color.textPrimary));
                                        ivDing.setImageResource(R.mipmap.ding_true);
                                    } else {
                                        bodyBean.setIs_follow(1);
                                        tvDing.setText("已盯TA");
                                        EventBus.getDefault().post(new DingEvent(bodyBean.getSource_pic()));
                                        tvDing.setTextColor(mContext.getResources().getColor(R.color.follow_true_text));
                                        ivDing.setImageResource(R.mipmap.ding_false);

                                        AnimUtil.FlipAnimatorYViewShow(inflate.findViewById(R.id.layout_front), inflate.findViewById(R.id.layout_back), 200);
                                    }

                                }

                                @Override
                                public void onFail() {
                                    ToastUtil.showToast("请求失败");
                                }
                            });
                        }
                    });

                    // The flip button turns the card from back to front.
                    inflate.findViewById(R.id.iv_flip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AnimUtil.FlipAnimatorYViewShow(inflate.findViewById(R.id.layout_back), inflate.findViewById(R.id.layout_front), 200);
                        }
                    });
                    inflate.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Add-friend sends the with-me face to the listener. Search opens the
                            // result page for its face id and user icon.
                            mListener.onClick(position, CLICK_TYPE_ADD_FRIEND, bodyBean, null);
                        }
                    });
                    inflate.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(SearchFaceResultActivity.buildIntent(mContext, bodyBean.getFace_id(), bodyBean.getUser_icon()));
                        }
                    });
                    withMeHolder.mLlContainer.addView(inflate);
                }
                break;

            case TYPE_RECOMMEND_FRIEND:
                final WithMeViewHolder recommendHolder = (WithMeViewHolder) holder;
                // The recommend section repeats the with-me cards and their follow handling, with
                // three differences: the front picture is pic_url, both pictures open the user's
                // home, and search passes pic_url.
                recommendHolder.mTvTitle.setText("推荐好友");
                recommendHolder.mLlContainer.removeAllViews();


                LinearLayout.LayoutParams layoutParms1 = new LinearLayout.LayoutParams(
                        DisplayUtils.dip2px(mContext, 110), DisplayUtils.dip2px(mContext, 160));
                layoutParms1.rightMargin = 15;
                layoutParms1.leftMargin = 15;
                layoutParms1.bottomMargin = 15;


                for (int i = 0; i < data.recommendList.size(); i++) {

                    if (i > 5) {
                        break;
                    }
                    final FocusRecommendFriendResponse.BodyBean bodyBean = data.recommendList.get(i);

                    final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_focus_with_me, null);
                    inflate.setLayoutParams(layoutParms1);
                    ImageView avatarFront = (ImageView) inflate.findViewById(R.id.iv_avatar_front);
                    ImageView avatarBack = (ImageView) inflate.findViewById(R.id.iv_avatar_back);

                    GlideUtil.loadImage(mContext, bodyBean.getPic_url(), avatarFront);
                    GlideUtil.loadImage(mContext, bodyBean.getUser_icon(), avatarBack);

                    final TextView tvDing = (TextView) inflate.findViewById(R.id.tv_ding);
                    final ImageView ivDing = (ImageView) inflate.findViewById(R.id.iv_ding);
                    if (bodyBean.getIs_follow() == 1) {
                        tvDing.setText("已盯TA");
                        tvDing.setTextColor(mContext.getResources().getColor(R.color.follow_true_text));
                        ivDing.setImageResource(R.mipmap.ding_false);
                        inflate.findViewById(R.id.layout_back).setVisibility(View.GONE);

                    } else {
                        tvDing.setText("盯TA");

                        tvDing.setTextColor(mContext.getResources().getColor(R.color.textPrimary));
                        ivDing.setImageResource(R.mipmap.ding_true);
                    }

                    avatarBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.GoToOhtersHome(mContext, bodyBean.getUser_id());
                        }
                    });
                    avatarFront.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.GoToOhtersHome(mContext, bodyBean.getUser_id());
                        }
                    });
                    inflate.findViewById(R.id.ll_ding).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The follow result handling matches the with-me cards, except that
                            // the DingEvent carries pic_url.
                            mListener.onClick(position, CLICK_TYPE_FOLLOW, bodyBean, null, new RetrofitHelper.RequestListener() {
                                @Override
                                public void onSuccess() {
                                    if (bodyBean.getIs_follow() == 1) {
                                        bodyBean.setIs_follow(0);
                                        tvDing.setText("盯TA");
                                        tvDing.setTextColor(mContext.getResources().getColor(R.color.textPrimary));
                                        ivDing.setImageResource(R.mipmap.ding_true);
                                    } else {
                                        bodyBean.setIs_follow(1);
                                        tvDing.setText("已盯TA");
                                        tvDing.setTextColor(mContext.getResources().getColor(R.color.follow_true_text));
                                        ivDing.setImageResource(R.mipmap.ding_false);
                                        EventBus.getDefault().post(new DingEvent(bodyBean.getPic_url()));

                                        AnimUtil.FlipAnimatorYViewShow(inflate.findViewById(R.id.layout_front), inflate.findViewById(R.id.layout_back), 200);
                                    }

                                }

                                @Override
                                public void onFail() {
                                    ToastUtil.showToast("请求失败");
                                }
                            });
                        }
                    });
                    inflate.findViewById(R.id.iv_flip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AnimUtil.FlipAnimatorYViewShow(inflate.findViewById(R.id.layout_back), inflate.findViewById(R.id.layout_front), 200);
                        }
                    });
                    inflate.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mListener.onClick(position, CLICK_TYPE_ADD_FRIEND, bodyBean, null);
                        }
                    });
                    inflate.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(SearchFaceResultActivity.buildIntent(mContext, bodyBean.getFace_id(), bodyBean.getPic_url()));
                        }
                    });
                    recommendHolder.mLlContainer.addView(inflate);

                }
                break;


            case TYPE_CLAIM:
                final WithMeViewHolder maybeClaimHolder = (WithMeViewHolder) holder;
                // Claim section: cards are 110 dp wide with content height, at most six, and each
                // card's layout is chosen by the item's source.
                maybeClaimHolder.mTvTitle.setText("认领专区");
                maybeClaimHolder.mLlContainer.removeAllViews();


                LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(
                        DisplayUtils.dip2px(mContext, 110), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParms.rightMargin = 15;
                layoutParms.leftMargin = 15;
                layoutParms.bottomMargin = 15;


                for (int i = 0; i < data.maybeAndClaimList.size(); i++) {
                    if (i > 5) {
                        break;
                    }
                    View inflate = null;
                    final MaybeClaimResponse.BodyBean bodyBean = data.maybeAndClaimList.get(i);
                    // source 0 is a face already claimed, showing the claimant and an add-friend
                    // button. source 1 is a possible match for the user, with claim and not-me
                    // buttons. Any other value leaves inflate null before setLayoutParams below,
                    // so the list must hold only these two values.
                    switch (bodyBean.getSource()) {
                        case 0:
                            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_focus_claim, null);
                            ImageView face = (ImageView) inflate.findViewById(R.id.iv_face);
                            GlideUtil.loadImage(mContext, bodyBean.getSource_pic(), face);
                            face.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Opens the photo detail only while connected, as the other
                                    // cards do.
                                    if (NetworkUtils.isConnected()) {
                                        mContext.startActivity(PhotoDetailActivity.buildIntent(mContext, bodyBean.getPhoto_id(), 0));
                                    } else {
                                        ToastUtil.showToast("网络不可用");
                                    }
                                }
                            });
                            TextView claimant = (TextView) inflate.findViewById(R.id.tv_claimant);
                            // The claimant line is the claimant label followed by the bold user
                            // name.
                            claimant.setText(new SpannableStringBuilder().append("认领人：").append(new SpanUtils().append(bodyBean.getUser_name()).setBold().create()));
                            inflate.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the add-friend verification page with the claimant's
                                    // name, icon, face id and user id.
                                    mContext.startActivity(AddFriendVerifyActivity.buildIntent(mContext, bodyBean.getUser_name(), bodyBean.getUser_icon(), bodyBean.getFace_id(), bodyBean.getUser_id()));

                                }
                            });
                            break;

                        case 1:
                            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_focus_maybe_i, null);
                            final ImageView face1 = (ImageView) inflate.findViewById(R.id.iv_face);
                            GlideUtil.loadImage(mContext, bodyBean.getSource_pic(), face1);

                            // A final copy of inflate: inflate is assigned more than once, so the
                            // inner classes below cannot capture it directly.
                            final View finalInflate = inflate;
                            inflate.findViewById(R.id.tv_claim).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Claim and not-me both report through the listener. On
                                    // success, each removes the item from maybeAndClaimList and
                                    // its card from the container. When the last card goes,
                                    // notifyDataSetChanged rebinds the section from the remaining
                                    // list: with eight items, six are shown, and removing all six
                                    // brings in the other two.
                                    mListener.onClick(position, CLICK_TYPE_MAYBE_I_CLAIM, bodyBean, null, new RetrofitHelper.RequestListener() {
                                        @Override
                                        public void onSuccess() {

                                            data.maybeAndClaimList.remove(bodyBean);
                                            maybeClaimHolder.mLlContainer.removeView(finalInflate);
                                            if (maybeClaimHolder.mLlContainer.getChildCount() == 0) {
                                                notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });


                                }
                            });

                            inflate.findViewById(R.id.iv_not_me).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mListener.onClick(position, CLICK_TYPE_MAYBE_I_NOT_ME, bodyBean, null, new RetrofitHelper.RequestListener() {
                                        @Override
                                        public void onSuccess() {

                                            data.maybeAndClaimList.remove(bodyBean);
                                            maybeClaimHolder.mLlContainer.removeView(finalInflate);
                                            if (maybeClaimHolder.mLlContainer.getChildCount() == 0) {
                                                notifyDataSetChanged();
                                            }

                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });

                                }
                            });

                            face1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NetworkUtils.isConnected()) {
                                        mContext.startActivity(PhotoDetailActivity.buildIntent(mContext, bodyBean.getPhoto_id(), 0));
                                    } else {
                                        ToastUtil.showToast("网络不可用");
                                    }
                                }
                            });
                            break;
                    }

                    // Every claim card in this bind shares the layoutParms built above.
                    inflate.setLayoutParams(layoutParms);
                    maybeClaimHolder.mLlContainer.addView(inflate);

                }
                break;

        }
    }


    /**
     * Header row: the hot-face strip container, its scroll view, and the publish and search
     * buttons.
     */
    static class MyReleaseViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.container)
        LinearLayout mContainer;
        @Bind(R.id.scrollview)
        HorizontalScrollView mHorizontalScrollView;
        @Bind(R.id.fl_publish)
        FrameLayout mFlPublish;
        @Bind(R.id.fl_search)
        FrameLayout mFlSearch;

        public MyReleaseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @Bind fields at once, so they are ready when
            // onBindViewHolder runs.
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * Unlocked photo row: the photo, face marks, publisher, description, browse avatars, per-face
     * cards and the toggled face-info panel.
     */
    static class NormalPhotoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_face)
        ImageView mIvFace;
        @Bind(R.id.tv_publisher_name)
        TextView mTvPublisherName;
        @Bind(R.id.iv_more)
        ImageView mIvMore;
        @Bind(R.id.iv_photo)
        ImageView mIvPhoto;
        @Bind(R.id.faceLayout)
        FocusFaceLayout mFaceLayout;
        @Bind(R.id.tv_des)
        TextView mTvDes;
        @Bind(R.id.ll_face)
        LinearLayout mLlFace;
        @Bind(R.id.iv_fav)
        ImageView mIvFav;
        @Bind(R.id.ll_browse_container)
        LinearLayout mLlBrowseContainer;
        @Bind(R.id.ll_content)
        LinearLayout mLlContent;
        @Bind(R.id.tv_similarity)
        TextView mTvSimilarity;
        @Bind(R.id.iv_tip)
        ImageView mIvTip;
        @Bind(R.id.ll_description)
        LinearLayout mLlDescription;
        @Bind(R.id.ll_browse)
        LinearLayout mLlBrowse;
        @Bind(R.id.fl_face_info)
        FrameLayout mFlFaceInfo;
        @Bind(R.id.fl_to_detail)
        FrameLayout mFlToDetail;

        NormalPhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Locked photo row, whose photo view is a RoundedImageView, with similarity, view count and
     * the unlock text.
     */
    static class LockPhotoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_photo)
        RoundedImageView mIvPhoto;
        @Bind(R.id.tv_view_count)
        TextView mTvViewCount;
        @Bind(R.id.ll_view_count)
        LinearLayout mLlViewCount;
        @Bind(R.id.iv_face)
        ImageView mIvFace;
        @Bind(R.id.tv_similarity)
        TextView mTvSimilarity;
        @Bind(R.id.iv_tip)
        ImageView mIvTip;
        @Bind(R.id.tv_unlock)
        TextView mTvUnlock;

        LockPhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by the with-me, recommend and claim sections; each bind fills only the title and the
     * container.
     */
    static class WithMeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.ll_date)
        LinearLayout mLlDate;
        @Bind(R.id.ll_container)
        LinearLayout mLlContainer;

        WithMeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 操作卡片
     */

    public void deleteCard(int clickPosition, long tempFaceId) {
        // The row type picks the list: a recommend row removes from recommendList, and any other
        // row type removes from withMeList. Only the first item with the face id is removed, and
        // the row is rebound even when nothing matched.
        if (viewTypeList.get(clickPosition).getType() == TYPE_RECOMMEND_FRIEND) {
            for (int i = 0; i < data.recommendList.size(); i++) {
                if (data.recommendList.get(i).getFace_id() == tempFaceId) {
                    data.recommendList.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < data.withMeList.size(); i++) {
                if (data.withMeList.get(i).getFace_id() == tempFaceId) {
                    data.withMeList.remove(i);
                    break;
                }

            }
        }

        notifyItemChanged(clickPosition);
    }

    public void setData(FocusZip dataList) {
        // Starts a new FocusZip and copies only the photo and hot-face lists from the argument.
        // The with-me, recommend and claim lists are not copied, and the rebuilt rows drop any
        // section rows, so the section setters must be called again afterwards.
        data = new FocusZip();
        data.photoList.addAll(dataList.photoList);
        data.hotFaceList.addAll(dataList.hotFaceList);

        // The rows are rebuilt before the notify, so getItemCount matches the new data.
        initViewTypeList();
        notifyDataSetChanged();
    }


    /**
     * Updates the like state of a face in the row's photo. Liking adds one to like_count and
     * appends the current user to the follow list, creating it when missing; unliking subtracts
     * one and removes the current user's first entry. Only the first face with the id changes,
     * then the row is rebound.
     */
    public void setLikeResult(int position, long faceId, int likeFlag) {
        FocusPhotoListResponse.BodyBean temp = (FocusPhotoListResponse.BodyBean) viewTypeList.get(position).getData();
        for (PhotoDetailModel.BodyBean.FaceListBean faceListBean : temp.getFace_list())
            if (faceId == faceListBean.getFace_id()) {
                faceListBean.setIsLike(likeFlag);
                if (likeFlag == 1) {
                    faceListBean.setLike_count(faceListBean.getLike_count() + 1);
                    PhotoDetailModel.BodyBean.FaceListBean.FollowListBean followListBean = new PhotoDetailModel.BodyBean.FaceListBean.FollowListBean();
                    followListBean.setUser_icon(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon());
                    followListBean.setUser_id(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id());
                    if (faceListBean.getFollowList() == null) {
                        ArrayList<PhotoDetailModel.BodyBean.FaceListBean.FollowListBean> list = new ArrayList<>();
                        list.add(followListBean);
                        faceListBean.setFollow_list(list);
                    } else {
                        faceListBean.getFollowList().add(followListBean);
                    }
                } else {
                    faceListBean.setLike_count(faceListBean.getLike_count() - 1);
                    if (faceListBean.getFollowList() != null) {
                        for (PhotoDetailModel.BodyBean.FaceListBean.FollowListBean followListBean : faceListBean.getFollowList()) {
                            if (followListBean.getUser_id() == FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id()) {
                                // Breaking right after remove leaves the for-each loop before its
                                // iterator runs again, which can throw
                                // ConcurrentModificationException once the list has changed.
                                faceListBean.getFollowList().remove(followListBean);
                                break;
                            }
                        }
                    }
                }
                notifyItemChanged(position);

                break;
            }
    }


    /**
     * Sets is_follow on the first matching face of the photo at position without notifying, so the
     * change shows on the row's next bind. A call with an int position picks this overload; a long
     * photo id picks the next one.
     */
    public void setFollowResult(int position, long faceId, int followFlag) {
        FocusPhotoListResponse.BodyBean temp = (FocusPhotoListResponse.BodyBean) viewTypeList.get(position).getData();
        for (PhotoDetailModel.BodyBean.FaceListBean faceListBean : temp.getFace_list())
            if (faceId == faceListBean.getFace_id()) {
                faceListBean.setIs_follow(followFlag);
                break;
            }
    }

    /**
     * Searches data.photoList instead of rows, so it needs no position. Every photo with the id is
     * checked and its first matching face updated; no notify is sent.
     */
    public void setFollowResult(long photoId, long faceId, int followFlag) {
        for (FocusPhotoListResponse.BodyBean bodyBean : data.photoList
                ) {
            if (bodyBean.getPhoto_id() == photoId && bodyBean.getFace_list() != null) {
                for (PhotoDetailModel.BodyBean.FaceListBean faceListBean : bodyBean.getFace_list()) {
                    if (faceListBean.getFace_id() == faceId) {
                        faceListBean.setIs_follow(followFlag);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Replaces faceList and rebinds row 0, the header.
     */
    @Deprecated
    public void setMyRelease(List<MyReleaseFaceResponse.BodyBean> body) {
        data.faceList.clear();
        data.faceList.addAll(body);
        notifyItemChanged(0);
    }

    /**
     * The list is replaced and row 0 and any claim section rows are rebound.
     */
    public void setMaybeAndClaim(List<MaybeClaimResponse.BodyBean> maybeAndClaim) {
        data.maybeAndClaimList.clear();
        data.maybeAndClaimList.addAll(maybeAndClaim);
        notifyItemChanged(0);
        // Claim rows are found by type because their positions shift when other rows are inserted.
        for (int i = 0; i < viewTypeList.size(); i++) {
            if (viewTypeList.get(i).getType() == TYPE_CLAIM) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Sets is_fav on every photo with the id and sends no notify, so the icon updates on the next
     * bind.
     */
    public void setFavResult(long photoId, int favFlag) {
        for (FocusPhotoListResponse.BodyBean bodyBean : data.photoList
                ) {
            if (bodyBean.getPhoto_id() == photoId) {
                bodyBean.setIs_fav(favFlag);
            }
        }
    }

    public void updateItem(long facme_id) {
        for (int i = 0; i < viewTypeList.size(); i++) {
            FocusViewTypeModel focusViewTypeModel = viewTypeList.get(i);
            if (focusViewTypeModel.getType() == TYPE_PHOTO_UNLOCK) {
                FocusPhotoListResponse.BodyBean data1 = data.photoList.get(1);
                FocusPhotoListResponse.BodyBean data = (FocusPhotoListResponse.BodyBean) focusViewTypeModel.getData();


            }
        }
    }


    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Computes height = photoWidth * oldh / oldw in float and truncates it: an 800 by 600 photo at
     * a width of 1032 gives 774. An oldw of 0 makes the ratio infinite (NaN if oldh is also 0),
     * and the int cast turns that into Integer.MAX_VALUE or 0.
     */
    public int getHeight(int oldw, int oldh) {
        float scale = (float) oldh / (float) oldw;
        int height = (int) (photoWidth * scale);
        return height;
    }


    /**
     * The onClick without a RequestListener is used for taps the adapter does not follow up. The
     * variant with one is used for follow, claim and not-me, where the adapter updates its model
     * in onSuccess. search is called for a search tap after the first-use tip has been shown.
     */
    public interface OnItemClickListener {
        void onClick(int position, int type, Object object, View viewCalculation);

        void onClick(int position, int type, Object object, View viewCalculation, RetrofitHelper.RequestListener listener);

        void search();


    }

    public interface RequestResultListener {
        void onSuccess();

        void onFail();
    }


    /**
     * Returns the live FocusZip, not a copy; changing its lists changes what rows show on their
     * next bind.
     */
    public FocusZip getAllData() {
        return data;
    }

    /**
     * Replaces withMeList and inserts a with-me row at index 10, or appends it when there are
     * fewer than 10 rows. With 25 rows it becomes row 10 and rows 10 to 24 move down one; with 7
     * rows it becomes row 7. Each call inserts a further row.
     */
    public void setFaceWithMe(List<PhotoDetailModel.BodyBean.FaceListBean> data) {

        this.data.withMeList.clear();
        this.data.withMeList.addAll(data);

        if (viewTypeList.size() < 10) {
            viewTypeList.add(new FocusViewTypeModel(TYPE_WITH_ME, null));
            notifyItemInserted(viewTypeList.size() - 1);

        } else {
            viewTypeList.add(10, new FocusViewTypeModel(TYPE_WITH_ME, null));
            notifyItemInserted(10);
        }


    }

    /**
     * Same as setFaceWithMe but at index 20; a with-me row inserted earlier at 10 counts toward
     * those 20.
     */
    public void setRecommendFriend(List<FocusRecommendFriendResponse.BodyBean> data) {

        this.data.recommendList.clear();
        this.data.recommendList.addAll(data);
        if (viewTypeList.size() < 20) {
            viewTypeList.add(new FocusViewTypeModel(TYPE_RECOMMEND_FRIEND, null));
            notifyItemInserted(viewTypeList.size() - 1);

        } else {
            viewTypeList.add(20, new FocusViewTypeModel(TYPE_RECOMMEND_FRIEND, null));
            notifyItemInserted(20);
        }


    }
    /**
     * Same pattern at index 30 for the claim section, which reads maybeAndClaimList.
     */
    public void setMaybeI(List<MaybeClaimResponse.BodyBean> data) {

        this.data.maybeAndClaimList.clear();
        this.data.maybeAndClaimList.addAll(data);
        if (viewTypeList.size() < 30) {
            viewTypeList.add(new FocusViewTypeModel(TYPE_CLAIM, null));
            notifyItemInserted(viewTypeList.size() - 1);

        } else {
            viewTypeList.add(30, new FocusViewTypeModel(TYPE_CLAIM, null));
            notifyItemInserted(30);
        }


    }


    @Override
    public int getItemCount() {
        return viewTypeList.size();
    }

    /**
     * The header row always comes first, with null data. Then one row per photo follows in list
     * order: a lock of 1 makes a locked row, and any other value makes an unlocked one.
     */
    void initViewTypeList() {
        viewTypeList.clear();
        viewTypeList.add(new FocusViewTypeModel(TYPE_HOT_FACE, null));

        for (FocusPhotoListResponse.BodyBean bodyBean : data.photoList
                ) {
            if (bodyBean.getLock() == 1) {
                viewTypeList.add(new FocusViewTypeModel(TYPE_PHOTO_LOCK, bodyBean));

            } else {

                viewTypeList.add(new FocusViewTypeModel(TYPE_PHOTO_UNLOCK, bodyBean));
            }
        }


    }

    /**
     * Appends photos after every existing row, including section rows appended at the end, and
     * notifies only the new range. startPosition is read before adding: 12 rows plus 5 photos
     * inserts rows 12 to 16.
     */
    public void addData(List<FocusPhotoListResponse.BodyBean> list) {
        int startPosition = viewTypeList.size();
        data.photoList.addAll(list);
        for (FocusPhotoListResponse.BodyBean bodyBean : list
                ) {
            if (bodyBean.getLock() == 1) {
                viewTypeList.add(new FocusViewTypeModel(TYPE_PHOTO_LOCK, bodyBean));

            } else {

                viewTypeList.add(new FocusViewTypeModel(TYPE_PHOTO_UNLOCK, bodyBean));
            }

        }
        notifyItemRangeInserted(startPosition,list.size());
    }
}

/*
 * Renders the notice list and handles taps on rows. The activity passes each fetched list to add,
 * which replaces the contents and refreshes the whole RecyclerView. onBindViewHolder then sets the
 * unread badge from read_flag and fills the row in one of two ways depending on from_id. Rows
 * whose from_id is not 1 get clickable user names and a tap handler. That handler marks the notice
 * read locally, reports it through readNotice and opens the photo detail screen when a network
 * connection is present.
 */
package com.melsanex.facelink.module.notice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.NoticeListResponse;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.NetworkUtils;
import com.melsanex.facelink.utils.TimeUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    /**
     * Changed here only through add and removeAll, which both call notifyDataSetChanged;
     * getMessageList hands out this same list object.
     */
    ArrayList<NoticeListResponse.BodyBean> mMessageList = new ArrayList<>();
    Context mContext;

    public NoticeAdapter(Context context) {
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NoticeListResponse.BodyBean temp = mMessageList.get(position);

        // Any read_flag other than 1 counts as unread. INVISIBLE rather than GONE keeps the
        // badge's space, so rows keep the same layout whether read or not.
        if (temp.getRead_flag() == 1) {
            holder.mBadgeUnread.setVisibility(View.INVISIBLE);
        } else {
            holder.mBadgeUnread.setVisibility(View.VISIBLE);
        }

        // For from_id 1 the row shows the launcher icon, no time, and plain content without name
        // links or a tap action.
        if (temp.getFrom_id() == 1) {
            holder.mIvPhoto.setImageResource(R.mipmap.ic_launcher);
            holder.mTvTime.setVisibility(View.GONE);
            holder.mTvContent.setText(temp.getContent());
            // a recycled holder may still carry the listener of another notice
            holder.itemView.setOnClickListener(null);
        } else {

            // Restores the time view, which a recycled holder may have had hidden by the from_id 1
            // branch.
            holder.mIvPhoto.setVisibility(View.VISIBLE);
            holder.mTvTime.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(mContext, temp.getPic_url(), holder.mIvPhoto);
            holder.mTvTime.setText(TimeUtil.convertTime(temp.getCreate_time()));


            // The text is name1, then "、" and name2, then the content; name2 is used only when
            // name1 is non-empty. For example, "Amy" and "Bob" give link spans 0..3 and 4..7, and
            // the content starts at 7.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(temp.getUser_name1())) {
                spannableStringBuilder.append(temp.getUser_name1());
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Drops the underline and uses colorLink, so the name reads as a link
                        // without the default span styling.
                        ds.setUnderlineText(false);
                        ds.setColor(mContext.getResources().getColor(R.color.colorLink));
                    }

                    @Override
                    public void onClick(View widget) {
                        UIHelper.GoToOhtersHome(mContext, temp.getUser_id1());
                    }
                };
                // The end is exclusive, so text appended later at the span's end does not join it,
                // and "、" and the content stay unclickable.
                spannableStringBuilder.setSpan(clickableSpan1,
                        0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(temp.getUser_name2())) {
                    spannableStringBuilder.append("、");
                    // start is taken after the separator, so the second link covers only name2.
                    int start = spannableStringBuilder.length();
                    spannableStringBuilder.append(temp.getUser_name2());
                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                            ds.setColor(mContext.getResources().getColor(R.color.colorLink));
                        }

                        @Override
                        public void onClick(View widget) {
                            UIHelper.GoToOhtersHome(mContext, temp.getUser_id2());
                        }
                    };
                    spannableStringBuilder.setSpan(clickableSpan2,
                            start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Without LinkMovementMethod the TextView would not route touches to the
            // ClickableSpans, and the names could not be tapped.
            holder.mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            spannableStringBuilder.append(temp.getContent());
            holder.mTvContent.setText(spannableStringBuilder);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set on the bean before the request, so rebinding this row shows
                    // it as read even if the request fails.
                    temp.setRead_flag(1);
                    HashMap<String, Object> parm = new HashMap<>();
                    parm.put("content_id", temp.getContent_id());
                    parm.put("type", temp.getType());
                    // Success and failure take the same path. When NetworkUtils reports a
                    // connection, the badge is hidden and the photo detail opens; otherwise a
                    // toast is shown. So a failed request still opens the detail while online.
                    RetrofitHelper.getInstance().mSettingApiService.readNotice(RetrofitHelper.parseJsonBody(parm))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResponse>() {
                                           @Override
                                           public void call(BaseResponse baseResponse) {
                                               if (NetworkUtils.isConnected()) {
                                                   mContext.startActivity(PhotoDetailActivity.buildIntent(mContext, temp.getPhoto_id(), 10));
                                                   holder.mBadgeUnread.setVisibility(View.INVISIBLE);
                                               } else {
                                                   ToastUtil.showToast("网络不可用");
                                               }
                                           }
                                       }
                                    , new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            if (NetworkUtils.isConnected()) {
                                                holder.mBadgeUnread.setVisibility(View.INVISIBLE);
                                                mContext.startActivity(PhotoDetailActivity.buildIntent(mContext, temp.getPhoto_id(), 10));
                                            } else {
                                                ToastUtil.showToast("网络不可用");
                                            }
                                        }
                                    });
                }
            });
        }
    }

    /**
     * Returns the backing list itself, so a caller that changes it must notify the adapter on its
     * own.
     */
    public ArrayList<NoticeListResponse.BodyBean> getMessageList() {
        return mMessageList;
    }


    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    /**
     * Replaces rather than appends: an empty list empties the adapter, and a null list makes
     * addAll throw.
     */
    public void add(List<NoticeListResponse.BodyBean> list) {
        mMessageList.clear();
        mMessageList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mMessageList.clear();
        notifyDataSetChanged();
    }


    /**
     * ButterKnife.bind in the constructor fills these fields, so they are ready as soon as
     * onCreateViewHolder returns the holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.iv_photo)
        RoundedImageView mIvPhoto;
        @Bind(R.id.badge_unread)
        View mBadgeUnread;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

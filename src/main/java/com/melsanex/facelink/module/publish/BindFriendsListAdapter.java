/*
 * Shows BindUserZipModel rows with an avatar, a name and a selection mark, allows at most one
 * selected row, and groups rows under sticky headers keyed by title. Selection lives both in each
 * model's select flag and in lastSelectPosition plus the mark view of that row. onBindViewHolder
 * adopts a row flagged beforehand, a row click moves the selection and then notifies the listener,
 * and resetSelect clears it from outside. The item click listener must be set before the first row
 * click.
 */
package com.melsanex.facelink.module.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.BindUserZipModel;
import com.melsanex.facelink.model.response.SimilarFaceResponse;
import com.melsanex.facelink.module.message.friend_list.adapter.BaseAdapter;
import com.melsanex.facelink.module.message.friend_list.adapter.expand.StickyRecyclerHeadersAdapter;
import com.melsanex.facelink.network.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class BindFriendsListAdapter extends BaseAdapter<BindUserZipModel, BindFriendsListAdapter.FriendViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * Position of the selected row, or -1 for none; getSelectItem and resetSelect treat -1 as
     * nothing selected.
     */
    private int lastSelectPosition = -1;
    /**
     * Mark view of the selected row, hidden directly when the selection moves, so no rebind is
     * needed.
     */
    private ImageView mIvLastSelectState;
    private ArrayList<SimilarFaceResponse.BodyBean> mSimilarList = new ArrayList<>();

    public BindFriendsListAdapter(Context context) {
        mContext = context;
    }

    public BindFriendsListAdapter(Context context, List<BindUserZipModel> data) {
        mContext = context;
        addAll(data);
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bind_friend_list, parent, false);

        return new FriendViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final FriendViewHolder holder, final int position) {
        if (mSimilarList.size() > 0) {
        }
        final BindUserZipModel temp = getItem(position);
        GlideUtil.loadImage(mContext, temp.getUserIcon(), holder.mIvAvatar);
        holder.mTvName.setText(temp.getUserName());
        if (temp.isSelect()) {
            // A model flagged before binding, such as the one showUserList pre-selects, becomes
            // the remembered selection here.
            lastSelectPosition = position;
            mIvLastSelectState = holder.mIvSelect;
            holder.mIvSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mIvSelect.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BindUserZipModel temp = getItem(position);
                // For example, with row 1 selected, tapping row 3 unflags row 1 and hides its
                // mark, then flags row 3 and stores 3. Tapping row 3 again unflags it and stores
                // -1.
                if (lastSelectPosition != -1) {
                    if (lastSelectPosition == position) {
                        lastSelectPosition = -1;
                        mIvLastSelectState = null;
                        temp.setSelect(false);
                        holder.mIvSelect.setVisibility(View.INVISIBLE);
                    } else {

                        getItem(lastSelectPosition).setSelect(false);
                        if (mIvLastSelectState != null) {
                            mIvLastSelectState.setVisibility(View.INVISIBLE);
                        }
                        mIvLastSelectState = holder.mIvSelect;
                        getItem(position).setSelect(true);
                        holder.mIvSelect.setVisibility(View.VISIBLE);
                        lastSelectPosition = position;
                    }
                } else {
                    lastSelectPosition = position;
                    mIvLastSelectState = holder.mIvSelect;
                    temp.setSelect(true);
                    holder.mIvSelect.setVisibility(View.VISIBLE);
                }
                mItemClickListener.onClick(temp);

            }
        });
    }

    public BindUserZipModel getSelectItem() {
        return lastSelectPosition == -1 ? null : getItem(lastSelectPosition);
    }


    @Override
    public long getHeaderId(int position) {
        // There are two header ids: rows whose title equals the fixed title string get 1 and all
        // others get 0, and onBindHeaderViewHolder shows that row's title.
        return TextUtils.equals(getItem(position).getTitle(), "通讯录") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_list_header, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView) viewholder.itemView;
        textView.setText(getItem(position).getTitle());
    }

    /**
     * Appends to mSimilarList and requests a full redraw, a change notice that also reaches the
     * activity's header-invalidating observer.
     */
    public void setSimilarFaceUser(List<SimilarFaceResponse.BodyBean> data) {
        mSimilarList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Clears the selection without notifying the adapter by updating the flag and stored mark
     * directly, and resets to -1 even when nothing was selected.
     */
    public void resetSelect() {
        if (lastSelectPosition != -1) {
            getItem(lastSelectPosition).setSelect(false);
            if (mIvLastSelectState != null) {
                mIvLastSelectState.setVisibility(View.INVISIBLE);
            }

        }
        mIvLastSelectState=null;
        lastSelectPosition=-1;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.tv_name)
        public TextView mTvName;
        @Bind(R.id.iv_avatar)
        public ImageView mIvAvatar;
        @Bind(R.id.iv_select)
        public ImageView mIvSelect;


        public FriendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnItemClickListener {
        void onClick(BindUserZipModel model);
    }
}

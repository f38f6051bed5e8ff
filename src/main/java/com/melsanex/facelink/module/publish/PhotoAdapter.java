/*
 * Shows a list of picked images with a single-selection marker. Items are sized from the screen
 * height and images load through Glide. Selection is tracked by lastSelectPosition together with a
 * cached reference to the selected row's marker view, so a new pick can clear the old marker
 * without rebinding. A click either records the position and hands off to an outside listener, or
 * toggles selection in place. onClick(int, View) does the same toggling for callers, and
 * getSelectPhoto reads the result.
 */
package com.melsanex.facelink.module.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.ImageInfo;
import com.melsanex.facelink.utils.DisplayUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    Context mContext;
    ArrayList<ImageInfo> mList = new ArrayList<>();

    /**
     * Marker view of the row currently shown as selected; it is null when nothing is marked or
     * that row was reused for another position.
     */
    private ImageView mIvLastSelectState;
    private View.OnClickListener mListener;
    /**
     * -1 means nothing is selected; any other value indexes mList.
     */
    private int lastSelectPosition = -1;

    private final int itemWidth;
    private final int itemHeight;

    public PhotoAdapter(Context context) {
        mContext = context;
        // Height is 160/663 of the screen, and width keeps a 136:160 ratio. For a 1920-pixel
        // screen, 1920*160/663 = 463.3 gives 463, and 463*136/160 = 393.5 gives 393; both casts
        // truncate.
        int screenHeight = DisplayUtils.getScreenHeight();
        itemHeight = (int) (screenHeight * 160.0 / 663.0);
        itemWidth = (int) (itemHeight * 136.0 / 160.0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_photo, parent, false);
        // Overriding the inflated layout params gives each row the size computed in the
        // constructor, whatever size the layout file declares.
        inflate.getLayoutParams().height = itemHeight;
        inflate.getLayoutParams().width = itemWidth;
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(mContext).load(mList.get(position).getImageFile()).into(holder.mIvPhoto);
        // Marker state is reapplied on every bind because holders are reused across positions.
        boolean selected = position == lastSelectPosition;
        holder.mIvSelectState.setImageResource(selected ? R.mipmap.image_select_true : R.mipmap.image_select_false);
        if (selected) {
            mIvLastSelectState = holder.mIvSelectState;
        } else if (mIvLastSelectState == holder.mIvSelectState) {
            mIvLastSelectState = null;
        }
        // The listener captures the position at bind time, so it matches the item only until the
        // list changes and rows are rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an outside listener set, only the index is recorded and the listener
                // decides what happens; the toggling below runs only when no listener is set.
                if (null != mListener) {
                    lastSelectPosition = position;
                    mListener.onClick(v);
                } else {
                    // Same three cases as onClick(int, View): tapping the selected row clears it,
                    // tapping another row moves the selection, and tapping with nothing selected
                    // selects.
                    if (lastSelectPosition != -1) {
                        if (lastSelectPosition == position) {
                            lastSelectPosition = -1;
                            mIvLastSelectState = null;
                            mList.get(position).setIsSelected(false);
                            ((ImageView) v.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_false);
                        } else {
                            mList.get(lastSelectPosition).setIsSelected(false);
                            // The old marker view may be null if its row was reused; its model
                            // flag has already been cleared above.
                            if (null != mIvLastSelectState) {
                                mIvLastSelectState.setImageResource(R.mipmap.image_select_false);
                            }

                            mIvLastSelectState = (ImageView) v.findViewById(R.id.iv_select_state);
                            mList.get(position).setIsSelected(true);
                            ((ImageView) v.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_true);
                            lastSelectPosition = position;
                        }
                    } else {
                        lastSelectPosition = position;
                        mIvLastSelectState = (ImageView) v.findViewById(R.id.iv_select_state);
                        mList.get(position).setIsSelected(true);
                        ((ImageView) v.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_true);
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies into the adapter's own list, so later edits to the caller's list do not show until
     * setData is called again.
     */
    public void setData(List<ImageInfo> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Toggles selection for position, using view (the item's row) to find the marker, and updates
     * lastSelectPosition, the cached marker and each affected ImageInfo's selected flag. Example:
     * with item 2 selected, onClick(5, row) clears item 2's flag and marker, marks item 5 and sets
     * lastSelectPosition to 5; a second onClick(5, row) then clears it back to -1.
     */
    public void onClick(int position, View view) {
        if (lastSelectPosition != -1) {
            if (lastSelectPosition == position) {
                //点的是同一个，取消选择
                lastSelectPosition = -1;
                mIvLastSelectState = null;
                mList.get(position).setIsSelected(false);
                ((ImageView) view.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_false);
            } else {
                //点的是另一个，处理选择状态
                mList.get(lastSelectPosition).setIsSelected(false);
                if (null != mIvLastSelectState) {
                    mIvLastSelectState.setImageResource(R.mipmap.image_select_false);
                }

                mIvLastSelectState = (ImageView) view.findViewById(R.id.iv_select_state);
                mList.get(position).setIsSelected(true);
                ((ImageView) view.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_true);
                lastSelectPosition = position;
            }
        } else {
            //设置选择
            lastSelectPosition = position;
            mIvLastSelectState = (ImageView) view.findViewById(R.id.iv_select_state);
            mList.get(position).setIsSelected(true);
            ((ImageView) view.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_true);
        }
    }

    /**
     * Only the index and the cached marker's image change; the ImageInfo flags and the cached
     * reference keep their values.
     */
    public void resetSelect() {
        lastSelectPosition = -1;
        if (null != mIvLastSelectState) {
            mIvLastSelectState.setImageResource(R.mipmap.image_select_false);
        }
    }

    /**
     * Returns null when nothing is selected, otherwise the item at the stored index.
     */
    public ImageInfo getSelectPhoto() {
        if (lastSelectPosition == -1) {
            return null;
        }
        return mList.get(lastSelectPosition);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Holds the photo and marker views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPhoto;
        ImageView mIvSelectState;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            mIvSelectState = (ImageView) itemView.findViewById(R.id.iv_select_state);
        }
    }
}

/*
 * Builds one emotion page as a seven-column GridView with no XML. The set type comes from the
 * fragment arguments. The grid lists every emotion of that set and ends in a delete cell. Item
 * clicks go to a listener from the shared GlobalOnItemClickManagerUtils, which reads each cell's
 * item to tell an emotion name from the delete key. The adapter's item order is therefore what
 * links a cell to the text it inserts.
 */
package com.melsanex.facelink.module.message.chat.emotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emotion keyboard: a scrolling grid of every emotion of one set, ending with a
 * delete key. Clicks go to GlobalOnItemClickManagerUtils, which edits the attached EditText.
 */
public class EmotionCompleteFragment extends Fragment {

    private static final String EMOTION_TYPE = "emotionType";

    public static EmotionCompleteFragment newInstance(int emotionType) {
        EmotionCompleteFragment fragment = new EmotionCompleteFragment();
        Bundle args = new Bundle();
        args.putInt(EMOTION_TYPE, emotionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, or without the key, the page falls back to the classic set.
        int emotionType = getArguments() == null ? EmotionUtils.EMOTION_CLASSIC_TYPE
                : getArguments().getInt(EMOTION_TYPE, EmotionUtils.EMOTION_CLASSIC_TYPE);
        // The same 8 dp value is used both for row spacing and for the grid's inner padding.
        int padding = DisplayUtils.dip2px(getContext(), 8);
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(7);
        gridView.setVerticalSpacing(padding);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new EmotionGridAdapter(emotionType, DisplayUtils.dip2px(getContext(), 32)));
        // The listener comes from the singleton built on the application context, so every page
        // shares the one EditText that is attached at the time.
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils
                .getInstance(FaceLinkApplication.getInstance()).getOnItemClickListener(emotionType));
        return gridView;
    }

    /**
     * Items are the emotion names ("[微笑]"); the last cell is the delete key, whose item is null.
     */
    static class EmotionGridAdapter extends BaseAdapter {

        private final List<String> mNames;
        private final int mEmotionType;
        private final int mSize;

        EmotionGridAdapter(int emotionType, int size) {
            mEmotionType = emotionType;
            // The names are copied once, in the map's iteration order, so a cell's position keeps
            // pointing at the same name for the life of this adapter.
            mNames = new ArrayList<>(EmotionUtils.getEmojiMap(emotionType).keySet());
            mSize = size;
        }

        @Override
        public int getCount() {
            // The extra cell is the delete key. With 20 names, the count is 21: positions 0–19 are
            // emotions and position 20 is delete.
            return mNames.size() + 1;
        }

        @Override
        public String getItem(int position) {
            // Null marks the delete cell; the click listener relies on that null to delete instead
            // of insert.
            return position < mNames.size() ? mNames.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are always ImageViews created below, so the cast holds; a new view
            // gets a fixed square size of mSize pixels.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            String name = getItem(position);
            // The delete cell uses the platform's delete icon; every other cell looks up the
            // drawable by set and name.
            imageView.setImageResource(name == null ? android.R.drawable.ic_input_delete
                    : EmotionUtils.getImgByName(mEmotionType, name));
            return imageView;
        }
    }
}

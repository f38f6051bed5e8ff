package com.melsanex.facelink.module.message.chat;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.melsanex.facelink.module.user.BaseFragmentAdapter;

import java.util.List;

/**
 * Pages through a fixed list of framework fragments (chat pages, photo detail pages, unlock
 * selfies), one page per fragment in list order. The context is not needed for that.
 */
public class ChatPageAdapter extends BaseFragmentAdapter {

    public ChatPageAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}

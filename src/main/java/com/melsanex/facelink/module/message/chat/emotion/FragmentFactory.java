package com.melsanex.facelink.module.message.chat.emotion;

import android.support.v4.app.Fragment;

/**
 * Makes the page fragment for an emotion set type (EmotionUtils.EMOTION_CLASSIC_TYPE, ...).
 */
public class FragmentFactory {

    private static FragmentFactory sInstance;

    public static FragmentFactory getSingleFactoryInstance() {
        if (sInstance == null) {
            sInstance = new FragmentFactory();
        }
        return sInstance;
    }

    /**
     * Returns a new EmotionCompleteFragment showing the set of the given type.
     */
    public Fragment getFragment(int emotionType) {
        return EmotionCompleteFragment.newInstance(emotionType);
    }
}

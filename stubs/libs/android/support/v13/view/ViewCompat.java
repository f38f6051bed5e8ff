/*
 * Stand-in for com.android.support:support-v13 (android.support.v13, not served) written for this
 * project: only the members the app calls.
 */
package android.support.v13.view;

import android.view.View;

public class ViewCompat {

    private ViewCompat() {
    }

    /** Names the view for shared-element transitions (API 21+; nothing before). */
    public static void setTransitionName(View view, String transitionName) {
        android.support.v4.view.ViewCompat.setTransitionName(view, transitionName);
    }
}

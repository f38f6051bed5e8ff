/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator) written for this project: only
 * the members the app calls. Callbacks at the start and at the end of a whole animation.
 */
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}

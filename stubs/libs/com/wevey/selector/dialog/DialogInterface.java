/*
 * Stand-in for the wevey selector dialogs (com.wevey.selector.dialog) written for this project:
 * only the members the app calls. The callbacks of the dialogs; T is the dialog that calls back.
 */
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogInterface {

    interface OnLeftAndRightClickListener<T> {
        void clickLeftButton(T dialog, View view);

        void clickRightButton(T dialog, View view);
    }

    interface OnSingleClickListener<T> {
        void clickSingleButton(T dialog, View view);
    }

    interface OnItemClickListener<T> {
        void onItemClick(T dialog, View button, int position);
    }
}

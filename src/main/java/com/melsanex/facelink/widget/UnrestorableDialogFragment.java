package com.melsanex.facelink.widget;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A dialog that keeps its data and listener only in fields. The system restores a showing dialog
 * after a rotation or a process restart with the no-argument constructor, so they are gone: a
 * restored one closes at once.
 */
public abstract class UnrestorableDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }
}

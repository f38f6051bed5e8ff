/*
 * Shows the dialog_new_version_des layout in an untitled dialog with a transparent window
 * background; a tap on the content or outside it closes the dialog.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melsanex.facelink.R;

/**
 * 升级介绍
 */

@SuppressLint("ValidFragment")
public class NewVersionDescriptionDialog extends DialogFragment{

    private Dialog dialog;


    @SuppressLint("ValidFragment")
    public NewVersionDescriptionDialog() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.face_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = View.inflate(getActivity(), R.layout.dialog_new_version_des,null);
        // Content is set on the dialog directly; onCreateView returns the base result, which is
        // null for DialogFragment, so the fragment leaves this content in place.
        dialog.setContentView(contentView);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        // The whole content view is the click target, so a tap anywhere on it dismisses.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is not null here because DialogFragment builds the dialog before it asks for
        // the view; the background is set again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}

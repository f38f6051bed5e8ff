/*
 * Opens an untitled dialog that fills the window and shows the dialog_big_photo layout; a touch
 * outside closes it.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.melsanex.facelink.R;

/**
 * 显示大图的dialog
 */

public class PlayVideoDialog extends DialogFragment{

    private Dialog dialog;



    public PlayVideoDialog(){}

    @SuppressLint("ValidFragment")
    public PlayVideoDialog(String imageUrl) {

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.hudong_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = View.inflate(getActivity(), R.layout.dialog_big_photo,null);
        // Content is set on the dialog itself; onCreateView is not overridden, so the base null
        // view leaves it in place.
        dialog.setContentView(contentView);
        ButterKnife.bind(this,contentView);

        dialog.setCanceledOnTouchOutside(true);



        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // MATCH_PARENT on both sides makes the window cover the screen; no FLAG_FULLSCREEN is set,
        // so the status bar stays.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }


}

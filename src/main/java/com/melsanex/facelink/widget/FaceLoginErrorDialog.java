/*
 * Error dialog that shows a message with try-again, register and phone-login choices, each
 * reported to an OnItemClickListener before the dialog dismisses. The nothing flag starts true and
 * any button clears it. onDismiss therefore calls nothing() only when the dialog closes some other
 * way, such as the back key. Views are bound when the dialog is created and unbound on dismiss.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;

public class FaceLoginErrorDialog extends UnrestorableDialogFragment {
    private Dialog dialog;
    OnItemClickListener mOnItemClickListener;
    /**
     * Stays true until a button is pressed; it decides whether onDismiss reports nothing().
     */
    private boolean nothing = true;
    String message;

    @Bind(R.id.iv_null)
    ImageView mIvNull;
    @Bind(R.id.tv_error_message)
    TextView mTvErrorMessage;

    @SuppressLint("ValidFragment")
    public FaceLoginErrorDialog(String mesage, OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        this.message = mesage;
    }

    public FaceLoginErrorDialog() {
        this(null, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with the face_Dialog style and no title, from the dialog_login layout.
        dialog = new Dialog(getActivity(), R.style.face_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_login, null);
        dialog.setContentView(view);
        // Binding must come before setText, because it assigns mTvErrorMessage.
        ButterKnife.bind(this, view);
        // Outside taps do not close the dialog, so only the buttons or a cancel such as back end
        // it.
        dialog.setCanceledOnTouchOutside(false);
        mTvErrorMessage.setText(message);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ButterKnife.unbind(this);
        if (nothing) {
            mOnItemClickListener.nothing();
        }
    }

    @OnClick({R.id.tv_try_again, R.id.tv_register, R.id.tv_phone_login})
    public void onViewClicked(View view) {
        // Cleared before dismiss, so the onDismiss that follows skips nothing().
        nothing = false;
        switch (view.getId()) {
            case R.id.tv_try_again:
                mOnItemClickListener.tryAgain();
                dismiss();
                break;
            case R.id.tv_register:
                mOnItemClickListener.toRegister();
                dismiss();
                break;
            case R.id.tv_phone_login:
                mOnItemClickListener.phoneLogin();
                dismiss();
                break;
        }
    }

    public interface OnItemClickListener {
        void tryAgain();

        void toRegister();

        void phoneLogin();

        void nothing();
    }
}

/*
 * Screen for editing one piece of text. Callers start it with the intent from buildIntent, and it
 * preloads that text into the edit field. The back button returns RESULT_CANCELED, and confirm
 * returns RESULT_OK with the trimmed text under the same "content" key.
 */
package com.melsanex.facelink.module.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;

public class EditTextActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_clean)
    TextView mTvClean;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.edit_text)
    EditText mEditText;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_text;
    }


    /**
     * The "content" key is shared by this intent, initEventAndData and the result intent, so all
     * three must change together.
     */
    public static Intent buildIntent(Context context, String content) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("content", content);
        return intent;
    }

    @Override
    protected void initEventAndData() {
        String content = getIntent().getStringExtra("content");
        mEditText.setText(content);
        // Places the cursor after the last character, so typing continues the existing text.
        mEditText.setSelection(content.length());
    }


    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                // Appending an empty string turns the Editable into a plain String before
                // trimming.
                String content = mEditText.getText() + "";
                intent.putExtra("content", content.trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // Clearing keeps the screen open; nothing is returned until back or confirm is
            // pressed.
            case R.id.tv_clean:
                mEditText.setText("");
                break;
        }
    }

}

package com.alvatix.yinuo.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Shows a clear button only while its field holds text; tapping the button empties the field.
 * The button's state is set at once from the field's current text, so text filled in before the
 * watcher was added is taken into account.
 */
public class Watcher implements TextWatcher {

    private EditText mEditText;
    private View mClearView;

    public Watcher(EditText editText, View clearView) {
        this.mEditText = editText;
        this.mClearView = clearView;
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        updateClearView(mEditText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearView(s);
    }

    private void updateClearView(CharSequence text) {
        mClearView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

package com.alvatix.loanproduct.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alvatix.loanproduct.R;
import com.alvatix.yinuo.misc.utils.StringUtils;

/**
 * A text that shows one option of its array (attribute textArray). The check id is the index of
 * the shown option, -1 while it shows none.
 */
public class InformationTextView extends AppCompatTextView {

    private String[] mTextArray;
    private int mCheckId = -1;

    public InformationTextView(Context context) {
        this(context, null);
    }

    public InformationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public InformationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InformationTextView);
        int resId = array.getResourceId(R.styleable.InformationTextView_textArray, 0);
        array.recycle();
        mTextArray = resId != 0 ? getResources().getStringArray(resId) : new String[0];
        mCheckId = indexOf(getText());
    }

    public String[] getTextArray() {
        return mTextArray;
    }

    public int getCheckId() {
        return mCheckId;
    }

    /**
     * Shows the option at the index idx (as text, e.g. "2"); an index out of range shows none.
     */
    public void setCheckId(String idx) {
        int index = StringUtils.isEmpty(idx) ? -1 : StringUtils.formatInteger(idx);
        if (mTextArray != null && index >= 0 && index < mTextArray.length) {
            setText(mTextArray[index]);
        } else {
            setText("");
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        mCheckId = indexOf(text);
    }

    private int indexOf(CharSequence text) {
        if (mTextArray == null || text == null) {
            return -1;
        }
        for (int i = 0; i < mTextArray.length; i++) {
            if (mTextArray[i].equals(text.toString())) {
                return i;
            }
        }
        return -1;
    }
}

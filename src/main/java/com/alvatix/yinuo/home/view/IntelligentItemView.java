package com.alvatix.yinuo.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.view.WheelView;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.CommomDictModel;
import com.velbetia.fire.R;

import java.util.List;

/**
 * One row of a form: a title and the chosen item of a dictionary list. A tap opens a wheel of
 * the items' names; getCheckValue gives the chosen item's value, the code the server keeps.
 * setCheckName takes a saved value (or name) and shows its name once the list is known.
 */
public class IntelligentItemView extends LinearLayout implements View.OnClickListener {

    private TextView mValueView;
    private List<CommomDictModel> mArray;
    private String mCheckValue;

    public IntelligentItemView(Context context) {
        this(context, null);
    }

    public IntelligentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_intelligent_item, this, true);
        TextView titleView = findViewById(R.id.tv_intelligent_title);
        mValueView = findViewById(R.id.tv_intelligent_value);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IntelligentItemView);
        titleView.setText(array.getString(R.styleable.IntelligentItemView_intelligentTitle));
        mValueView.setHint(array.getString(R.styleable.IntelligentItemView_intelligentHint));
        array.recycle();
        setOnClickListener(this);
    }

    /**
     * Marks the item whose value or name is the given text; until the list arrives (or when no
     * item fits) the text itself is shown and kept as the value.
     */
    public void setCheckName(String name) {
        mCheckValue = name;
        showCheck();
    }

    public String getCheckValue() {
        return mCheckValue;
    }

    public void setArray(List<CommomDictModel> array) {
        mArray = array;
        showCheck();
    }

    private void showCheck() {
        String shown = mCheckValue;
        if (mArray != null) {
            for (CommomDictModel item : mArray) {
                boolean check = mCheckValue != null && !mCheckValue.isEmpty()
                        && (mCheckValue.equals(item.getItemValue()) || mCheckValue.equals(item.getItemName()));
                item.setCheck(check);
                if (check) {
                    mCheckValue = item.getItemValue();
                    shown = item.getItemName();
                }
            }
        }
        mValueView.setText(shown);
    }

    @Override
    public void onClick(View v) {
        if (mArray == null || mArray.isEmpty()) {
            ToastUtil.showToast(R.string.intelligent_no_choice);
            return;
        }
        CharSequence[] names = new CharSequence[mArray.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mArray.get(i).getItemName();
        }
        DialogUtils.showChooseDataNoConformDialog(getActivity(), names, mValueView.getText().toString(),
                new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item, WheelView wheelView) {
                        if (selectedIndex >= 0 && selectedIndex < mArray.size()) {
                            setCheckName(mArray.get(selectedIndex).getItemValue());
                        }
                    }
                });
    }

    private Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}

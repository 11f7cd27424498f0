package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.yinuo.home.view.IntelligentItemView;
import com.velbetia.fire.R;

import org.robolectric.shadows.ShadowDialog;

/**
 * What a person does on the credit-data forms: pick an item of a list row, confirm a wheel dialog.
 */
final class FormSteps {

    private FormSteps() {
    }

    /** Taps the row (again, until its list has come), then the item of that name on the wheel. */
    static void choose(IntelligentItemView row, String name) {
        await(() -> {
            Dialog before = ShadowDialog.getLatestDialog();
            row.performClick();
            Dialog after = ShadowDialog.getLatestDialog();
            return after != null && after != before && find(after.getWindow().getDecorView(), name) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), name).performClick();
        dialog.dismiss();
    }

    /** Waits until the latest dialog shows the text, then confirms it. */
    static void confirmWhenShown(String text) {
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.library_btn_conform).performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

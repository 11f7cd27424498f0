package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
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

    /**
     * Waits until the row's list has come (its tap opens a wheel), then for the saved details the
     * presenters load after their lists, which set the rows.
     */
    static void awaitLoaded(IntelligentItemView lastRow) {
        await(() -> {
            Dialog before = ShadowDialog.getLatestDialog();
            lastRow.performClick();
            Dialog after = ShadowDialog.getLatestDialog();
            if (after != null && after != before) {
                after.dismiss();
                return true;
            }
            return false;
        });
        TestBackend.settle();
    }

    /** Waits until the latest dialog shows the text the given number of times, then confirms it. */
    static void confirmWhenShown(String text, int times) {
        await(() -> count(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) >= times);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.library_btn_conform).performClick();
    }

    private static int count(View view, String text) {
        int found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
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

package com.alvatix.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.library.RequestPermissionUtil;
import com.alvatix.library.view.WheelView;
import com.velbetia.fire.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's dialogs: a plain window around a caller's view, a bottom sheet with cancel/confirm, a two-button
 * message box, the service phone prompt, a date picker and a one-wheel picker.
 */
public class DialogUtils {

    /**
     * Told when the confirm button of a dialog is tapped.
     */
    public interface OnConformButtonClickListener {
        void onConformButtonClick(Dialog dialog);
    }

    /**
     * Told when the cancel button of a dialog is tapped.
     */
    public interface OnCancelButtonClickListener {
        void onCancelButtonClick(Dialog dialog);
    }

    /**
     * Which wheels {@link #showDateDialog} shows.
     */
    public enum DateType {
        YEAR_MONTH, YEAR_MONTH_DATE
    }

    /** Rows shown above and below the selected one in the pickers' wheels. */
    private static final int WHEEL_OFFSET = 2;

    /**
     * Shows {@code view} in a cancelable dialog; see {@link #showDialog(Activity, View, int, boolean, int)}.
     */
    public static Dialog showDialog(Activity activity, View view, int gravity) {
        return showDialog(activity, view, gravity, true, 0);
    }

    /**
     * Shows {@code view} in a dialog; see {@link #showDialog(Activity, View, int, boolean, int)}.
     */
    public static Dialog showDialog(Activity activity, View view, int gravity, boolean cancelable) {
        return showDialog(activity, view, gravity, cancelable, 0);
    }

    /**
     * Shows {@code view} in a dialog window with no frame of its own, dimming the screen behind it.
     *
     * @param gravity    where the window sits, e.g. Gravity.CENTER or Gravity.BOTTOM
     * @param cancelable whether back and a tap outside close it
     * @param width      window width in px; 0 makes a top or bottom dialog as wide as the screen and any other
     *                   as wide as its content
     * @return the dialog, already showing
     */
    public static Dialog showDialog(Activity activity, View view, int gravity, boolean cancelable, int width) {
        Dialog dialog = new Dialog(activity, R.style.LibraryDialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (width > 0) {
                params.width = width;
            } else if (vertical == Gravity.BOTTOM || vertical == Gravity.TOP) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Shows {@code view} under a bar with a cancel and a confirm button.
     * <p>
     * Confirm calls {@code conformListener}, which closes the dialog itself when it is done (with no listener
     * the dialog just closes). Cancel calls {@code cancelListener}, or closes the dialog when it is null.
     */
    public static Dialog showConformDialog(Activity activity, View view, int gravity, boolean cancelable,
                                           final OnConformButtonClickListener conformListener,
                                           final OnCancelButtonClickListener cancelListener) {
        View root = LayoutInflater.from(activity).inflate(R.layout.library_dialog_conform, null);
        FrameLayout content = root.findViewById(R.id.library_fl_content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = showDialog(activity, root, gravity, cancelable, 0);
        root.findViewById(R.id.library_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelButtonClick(dialog);
                } else {
                    dialog.cancel();
                }
            }
        });
        root.findViewById(R.id.library_btn_conform).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conformListener != null) {
                    conformListener.onConformButtonClick(dialog);
                } else {
                    dialog.cancel();
                }
            }
        });
        return dialog;
    }

    /**
     * Shows a centred message box with two buttons. Either button calls its listener (if any) and then closes
     * the dialog.
     *
     * @param subMessage  a line under the message, e.g. a highlighted detail; hidden when null
     * @param cancelColor text colour of the cancel button
     * @param cancelBg    background of the cancel button, or null to keep the plain one
     */
    public static Dialog showCommonDialog(Activity activity, String title, String message, CharSequence subMessage,
                                          String cancelText, String conformText, int cancelColor, int conformColor,
                                          Drawable cancelBg, Drawable conformBg,
                                          final OnCancelButtonClickListener cancelListener,
                                          final OnConformButtonClickListener conformListener) {
        View root = LayoutInflater.from(activity).inflate(R.layout.library_dialog_common, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the buttons' backgrounds inside the rounded corners.
            root.setClipToOutline(true);
        }
        ((TextView) root.findViewById(R.id.library_tv_title)).setText(title);
        ((TextView) root.findViewById(R.id.library_tv_message)).setText(message);
        TextView sub = root.findViewById(R.id.library_tv_sub);
        if (subMessage != null) {
            sub.setText(subMessage);
            sub.setVisibility(View.VISIBLE);
        }
        TextView cancel = root.findViewById(R.id.library_btn_cancel);
        cancel.setText(cancelText);
        cancel.setTextColor(cancelColor);
        if (cancelBg != null) {
            cancel.setBackground(cancelBg);
        }
        TextView conform = root.findViewById(R.id.library_btn_conform);
        conform.setText(conformText);
        conform.setTextColor(conformColor);
        if (conformBg != null) {
            conform.setBackground(conformBg);
        }
        final Dialog dialog = showDialog(activity, root, Gravity.CENTER, true,
                activity.getResources().getDimensionPixelSize(R.dimen.library_dialog_width));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelButtonClick(dialog);
                }
                dialog.dismiss();
            }
        });
        conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conformListener != null) {
                    conformListener.onConformButtonClick(dialog);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Asks whether to call the service phone; confirming places the call.
     *
     * @param shown the number as shown to the user
     * @param phone the number dialled
     */
    public static Dialog showConfirmDialog(final Activity activity, String shown, final String phone) {
        return showCommonDialog(activity, activity.getString(R.string.library_call_title), shown, null,
                activity.getString(R.string.library_cancel), activity.getString(R.string.library_call),
                activity.getResources().getColor(R.color.library_text_hint),
                activity.getResources().getColor(R.color.library_theme), null, null, null,
                new OnConformButtonClickListener() {
                    @Override
                    public void onConformButtonClick(Dialog dialog) {
                        RequestPermissionUtil.call(activity, phone);
                    }
                });
    }

    /**
     * Shows a bottom date picker: wheels of years, months and, for {@link DateType#YEAR_MONTH_DATE}, days of
     * the chosen month. It opens on today (or the nearest year offered). Confirm reports the picked texts, each
     * with its unit ("2019年", "3月", "8日"; the day is "" for {@link DateType#YEAR_MONTH}), and closes it.
     *
     * @param startYear   first year offered: a year such as 1990, or, when 0 or less, that many years from this
     *                    year (-10 starts ten years ago)
     * @param endYearSpan last year offered, counted from this year (1 ends next year, 0 this year)
     */
    public static Dialog showDateDialog(Activity activity, int startYear, int endYearSpan, final DateType type,
                                        final OnDatePickListener listener) {
        final String yearUnit = activity.getString(R.string.library_year_unit);
        final String monthUnit = activity.getString(R.string.library_month_unit);
        final String dayUnit = activity.getString(R.string.library_day_unit);
        Calendar today = Calendar.getInstance();
        int thisYear = today.get(Calendar.YEAR);
        final int firstYear = startYear <= 0 ? thisYear + startYear : startYear;
        int lastYear = Math.max(firstYear, thisYear + endYearSpan);

        List<String> years = new ArrayList<>();
        for (int year = firstYear; year <= lastYear; year++) {
            years.add(year + yearUnit);
        }
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + monthUnit);
        }

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final WheelView yearWheel = addWheel(wheels, years);
        final WheelView monthWheel = addWheel(wheels, months);
        yearWheel.setSeletion(Math.max(0, Math.min(thisYear, lastYear) - firstYear));
        monthWheel.setSeletion(today.get(Calendar.MONTH));
        final WheelView dayWheel;
        if (type == DateType.YEAR_MONTH_DATE) {
            dayWheel = addWheel(wheels, getDays(firstYear + yearWheel.getSeletedIndex(),
                    monthWheel.getSeletedIndex(), dayUnit));
            dayWheel.setSeletion(today.get(Calendar.DAY_OF_MONTH) - 1);
            // The days follow the chosen year and month; the chosen day stays where the month allows.
            WheelView.OnWheelViewListener refreshDays = new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item, WheelView wheelView) {
                    int day = dayWheel.getSeletedIndex();
                    List<String> days = getDays(firstYear + yearWheel.getSeletedIndex(),
                            monthWheel.getSeletedIndex(), dayUnit);
                    dayWheel.setItems(days);
                    dayWheel.setSeletion(Math.min(day, days.size() - 1));
                }
            };
            yearWheel.setOnWheelViewListener(refreshDays);
            monthWheel.setOnWheelViewListener(refreshDays);
        } else {
            dayWheel = null;
        }

        return showConformDialog(activity, wheels, Gravity.BOTTOM, true, new OnConformButtonClickListener() {
            @Override
            public void onConformButtonClick(Dialog dialog) {
                dialog.cancel();
                if (listener != null) {
                    listener.onSelect(yearWheel.getSeletedItem(), monthWheel.getSeletedItem(),
                            dayWheel != null ? dayWheel.getSeletedItem() : "");
                }
            }
        }, null);
    }

    /**
     * Shows a bottom sheet with one wheel of {@code items}, opened on {@code current} when it is one of them.
     * There is no confirm button: each item the user settles on is reported to {@code listener} at once, and the
     * sheet closes with back or a tap outside.
     */
    public static Dialog showChooseDataNoConformDialog(Activity activity, CharSequence[] items, String current,
                                                       WheelView.OnWheelViewListener listener) {
        List<String> texts = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < items.length; i++) {
            String text = String.valueOf(items[i]);
            texts.add(text);
            if (text.equals(current)) {
                selected = i;
            }
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(activity.getResources().getColor(R.color.library_white));
        WheelView wheel = addWheel(root, texts);
        wheel.setSeletion(selected);
        wheel.setOnWheelViewListener(listener);
        return showDialog(activity, root, Gravity.BOTTOM, true, 0);
    }

    /** Adds a wheel of {@code items} sharing the row's width equally with the others. */
    private static WheelView addWheel(LinearLayout parent, List<String> items) {
        WheelView wheel = new WheelView(parent.getContext());
        wheel.setOffset(WHEEL_OFFSET);
        wheel.setItems(items);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Day texts of a month; {@code monthIndex} is 0 for January. */
    private static List<String> getDays(int year, int monthIndex, String unit) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthIndex, 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= count; day++) {
            days.add(day + unit);
        }
        return days;
    }
}

package com.alvatix.library.dialog;

/**
 * Told of the date picked in {@link DialogUtils#showDateDialog}.
 */
public interface OnDatePickListener {

    /**
     * The values are the wheel texts, each with its unit: e.g. "2019年", "3月", "8日". day is "" when the
     * dialog picks only a year and a month.
     */
    void onSelect(String year, String month, String day);
}

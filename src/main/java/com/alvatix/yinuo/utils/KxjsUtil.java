package com.alvatix.yinuo.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Exact money arithmetic on decimal strings through BigDecimal, so "0.1" + "0.2" gives "0.3"
 * and not the binary double sum. Arguments must be numbers in plain text; null or non-numeric
 * text throws, and callers catch that where they expect it.
 */
public class KxjsUtil {

    /**
     * @return a + b, e.g. add("9.9", "10") gives "19.9"
     */
    public static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    /**
     * @return a - b, e.g. sub("29.9", "19.9") gives "10.0"
     */
    public static String sub(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    /**
     * @param scale digits kept after the point, rounded half up
     * @return a / b, e.g. div("450", "900", 2) gives 0.5
     */
    public static double div(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Formats a time in milliseconds with a SimpleDateFormat pattern in the device time zone,
     * e.g. ("yyyy-MM-dd") gives "2019-03-08".
     */
    public static String getLongToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}

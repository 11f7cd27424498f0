package com.alvatix.yinuo.misc.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the loosely typed values the backend sends (Gson gives numbers as Double inside
 * LinkedTreeMap, ids may come as numbers or strings) into text and numbers for the screens,
 * and checks the user's input.
 */
public class StringUtils {

    /** An 11-digit mainland mobile number. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** 6 to 16 letters and digits with at least one of each. */
    private static final Pattern PASSWORD =
            Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

    /** A term such as "3个月": the number, then the unit. */
    private static final Pattern TERM = Pattern.compile("^(\\d+(?:\\.\\d+)?)(.*)$");

    /**
     * Text of a value: "" for null. Doubles and floats are written plainly and without trailing
     * zeros, so a Gson number 180.0 gives "180", 0.05 gives "0.05" and an id 1.2345678901E10 gives
     * "12345678901". Anything else gives its toString().
     */
    public static String formatString(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof Double || object instanceof Float) {
            double value = ((Number) object).doubleValue();
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return String.valueOf(object);
            }
            BigDecimal decimal = object instanceof Float
                    ? new BigDecimal(object.toString()) : BigDecimal.valueOf(value);
            if (decimal.signum() == 0) {
                return "0";
            }
            return decimal.stripTrailingZeros().toPlainString();
        }
        return object.toString();
    }

    /**
     * True for null and for a value whose text is empty or only blanks.
     */
    public static boolean isEmpty(Object object) {
        return formatString(object).trim().length() == 0;
    }

    /**
     * Integer of a value: numbers are truncated (180.0 gives 180), strings are parsed ("12" gives
     * 12, "123.0" gives 123). Null and text that is no number give 0.
     */
    public static int formatInteger(Object object) {
        if (object == null) {
            return 0;
        }
        if (object instanceof Number) {
            return ((Number) object).intValue();
        }
        String text = object.toString().trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * Double of a value: numbers as they are, strings parsed ("10450.00" gives 10450.0). Null and
     * text that is no number give 0.
     */
    public static double formatDouble(Object object) {
        if (object == null) {
            return 0;
        }
        if (object instanceof Number) {
            return ((Number) object).doubleValue();
        }
        try {
            return Double.parseDouble(object.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Long of a value, read like {@link #formatInteger(Object)}: "1551744000000" gives that
     * number, null and text that is no number give 0.
     */
    public static long formatLong(Object object) {
        if (object == null) {
            return 0;
        }
        if (object instanceof Number) {
            return ((Number) object).longValue();
        }
        String text = object.toString().trim();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * Boolean of a value: a Boolean as it is, a number is true when not 0, a string is true for
     * "true" (any case) and "1". Null and anything else give false.
     */
    public static boolean formatBoolean(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof Boolean) {
            return (Boolean) object;
        }
        if (object instanceof Number) {
            return ((Number) object).doubleValue() != 0;
        }
        String text = object.toString().trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /**
     * Two decimals, rounded half up, with a "." and no grouping, so the result can be parsed
     * back: 1.5 gives "1.50", 1260 gives "1260.00", 2.345 gives "2.35".
     */
    public static String decimalFormat(double value) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * A sum of money for display: two decimals, rounded half up, with thousands grouped, e.g.
     * 1234.5 gives "1,234.50" and 9.9 gives "9.90". No currency sign is added.
     */
    public static String formatMoney(double money) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(money);
    }

    /**
     * The day of a time in milliseconds, as "yyyy-MM-dd" in the device's time zone.
     */
    public static String formatDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /**
     * A picked date as "yyyy-MM-dd"; month and day are as the user sees them (1-based), e.g.
     * (2019, 3, 5) gives "2019-03-05".
     */
    public static String formatDay(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * A date the backend sends as an array [year, month, day, hour, minute, second], e.g.
     * ["2019", "3", "5", "14", "2", "9"] gives "2019-03-05 14:02:09". A shorter array gives the
     * parts it has ("2019-03-05" for three); null gives "".
     */
    public static String formatTime(String[] time) {
        if (time == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = Math.min(time.length, 6);
        for (int i = 0; i < count; i++) {
            if (i == 1 || i == 2) {
                sb.append('-');
            } else if (i == 3) {
                sb.append(' ');
            } else if (i > 3) {
                sb.append(':');
            }
            if (i == 0) {
                sb.append(formatInteger(time[i]));
            } else {
                sb.append(String.format(Locale.US, "%02d", formatInteger(time[i])));
            }
        }
        return sb.toString();
    }

    /**
     * The range of a comma-separated term list such as the product's deadline text
     * ("3个月,4个月,5个月,6个月" gives "3-6个月"). When the first and last terms have different
     * units both are kept ("7天-1个月"); a single term is returned as it is. Null gives "".
     */
    public static String getTerm(String terms) {
        String[] parts = getTag(terms);
        if (parts.length == 0) {
            return "";
        }
        if (parts.length == 1) {
            return parts[0];
        }
        String first = parts[0];
        String last = parts[parts.length - 1];
        Matcher firstMatcher = TERM.matcher(first);
        Matcher lastMatcher = TERM.matcher(last);
        if (firstMatcher.matches() && lastMatcher.matches()
                && firstMatcher.group(2).equals(lastMatcher.group(2))) {
            return firstMatcher.group(1) + "-" + last;
        }
        return first + "-" + last;
    }

    /**
     * The shortest term of a comma-separated term list, i.e. its first entry ("3个月,4个月" gives
     * "3个月"). Null gives "".
     */
    public static String getTermMin(String terms) {
        String[] parts = getTag(terms);
        return parts.length == 0 ? "" : parts[0];
    }

    /**
     * The entries of a comma-separated list, trimmed, without empty ones: "a, b,,c" gives
     * [a, b, c]. Null and blank text give an empty array.
     */
    public static String[] getTag(String text) {
        ArrayList<String> tags = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                String tag = part.trim();
                if (tag.length() > 0) {
                    tags.add(tag);
                }
            }
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True for an 11-digit mobile number starting with 1.
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * True for a password of 6 to 16 characters made of letters and digits, with at least one
     * letter and one digit.
     */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * The text with every occurrence of each key shown in the colour of colorRes. Empty keys are
     * skipped; a null text gives an empty result.
     */
    public static SpannableString matcherSearchText(Context context, int colorRes, String text, String... keys) {
        String content = text == null ? "" : text;
        SpannableString spannable = new SpannableString(content);
        if (keys == null) {
            return spannable;
        }
        int color = ContextCompat.getColor(context, colorRes);
        for (String key : keys) {
            if (key == null || key.length() == 0) {
                continue;
            }
            Matcher matcher = Pattern.compile(Pattern.quote(key)).matcher(content);
            while (matcher.find()) {
                spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}

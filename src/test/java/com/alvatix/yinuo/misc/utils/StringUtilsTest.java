/*
 * Pins the outputs of StringUtils with plain JUnit and no Android runtime: number conversion from
 * Gson-style values, money rounding and grouping, padding of date arrays, term ranges and tags
 * from comma lists, and the phone and password checks.
 */
package com.alvatix.yinuo.misc.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The formatting rules the screens rest on: Gson hands numbers over as Double, dates as arrays.
 */
public class StringUtilsTest {

    @Test
    public void numbersFromGsonReadAsTheirPlainValue() {
        // null becomes an empty string, and 180.0 loses its ".0".
        assertEquals("", StringUtils.formatString(null));
        assertEquals("180", StringUtils.formatString(180.0));
        assertEquals("0.05", StringUtils.formatString(0.05));
        assertEquals(180, StringUtils.formatInteger(180.0));
        assertEquals(12, StringUtils.formatInteger("12"));
        assertEquals(0, StringUtils.formatInteger(null));
        // Text that is not a number converts to 0 instead of throwing.
        assertEquals(0, StringUtils.formatInteger("abc"));
        assertEquals(1.5, StringUtils.formatDouble("1.5"), 0);
        assertTrue(StringUtils.formatBoolean(1.0));
        assertFalse(StringUtils.formatBoolean("0"));
        // A string of only whitespace counts as empty, but the number 0.0 does not.
        assertTrue(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.isEmpty(0.0));
    }

    @Test
    public void moneyHasTwoDecimalsRoundedHalfUp() {
        // 2.345 rounds up to 2.35, and a whole number still gets two decimals.
        assertEquals("2.35", StringUtils.decimalFormat(2.345));
        assertEquals("1000.00", StringUtils.decimalFormat(1000));
        assertEquals("1,234.50", StringUtils.formatMoney(1234.5));
    }

    @Test
    public void dateArraysAndDaysArePadded() {
        // Each field is padded to two digits. A three-element array gives the date alone, and null
        // gives "".
        assertEquals("2019-03-05 14:02:09", StringUtils.formatTime(new String[]{"2019", "3", "5", "14", "2", "9"}));
        assertEquals("2019-03-05", StringUtils.formatTime(new String[]{"2019", "3", "5"}));
        assertEquals("", StringUtils.formatTime(null));
        assertEquals("2019-03-05", StringUtils.formatDay(2019, 3, 5));
    }

    @Test
    public void termsAndTagsComeFromCommaLists() {
        // The range is built from the first and last entries: if both use the same unit it appears
        // once ("3-6个月"), otherwise each keeps its own ("7天-1个月").
        assertEquals("3-6个月", StringUtils.getTerm("3个月,4个月,5个月,6个月"));
        assertEquals("7天-1个月", StringUtils.getTerm("7天,1个月"));
        assertEquals("3个月", StringUtils.getTermMin("3个月,4个月"));
        // Splits on commas, trims spaces and drops empty pieces.
        assertArrayEquals(new String[]{"a", "b", "c"}, StringUtils.getTag("a, b,,c"));
    }

    @Test
    public void phoneAndPasswordRules() {
        // Eleven digits pass and ten fail. For passwords, a six-character mix of letters and
        // digits passes, while letters only, four characters or seventeen characters fail.
        assertTrue(StringUtils.isPhoneNum("13800138000"));
        assertFalse(StringUtils.isPhoneNum("1380013800"));
        assertTrue(StringUtils.isPassword("abc123"));
        assertFalse(StringUtils.isPassword("abcdef"));
        assertFalse(StringUtils.isPassword("ab12"));
        assertFalse(StringUtils.isPassword("abcdefgh12345678x"));
    }
}

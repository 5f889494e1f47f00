/*
 * Shared SimpleDateFormat patterns: a time with a leading space, day-month-year, ISO
 * year-month-day, and day with short month name.
 */
package com.rallevio.qurbaniapps.qurbani.format;

import java.text.SimpleDateFormat;

public class DateFormats {

    public static SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm:ss");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd-MMM");
}

/*
 * Trims server date strings for display.
 */
package com.mitalix.skippercustomer.utils;

public class AppUtils {
    /**
     * Keeps the text before the first space, e.g. "yyyy-MM-dd HH:mm" gives "yyyy-MM-dd"; null or
     * empty input gives null.
     */
    public static String reportdateformat(String date) {
        if (date != null && !date.isEmpty()) {
            return date.split(" ")[0];
        } else {
            return null;
        }
    }

    public static String dateFormat(String rawDate) {
        if (rawDate != null && !rawDate.isEmpty()) {
            // Drops any time after the T and reorders year-month-day into day/month/year.
            String date = rawDate.split("T")[0];
            String day = date.split("-")[2];
            String month = date.split("-")[1];
            String year = date.split("-")[0];
            return day + "/" + month + "/" + year;
        } else {
            return null;
        }
    }
}

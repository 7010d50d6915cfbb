package com.mitalix.skippercustomer.ui.myClaims;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops any keystroke whose resulting text is not an integer within the bounds. Both bounds are
 * inclusive.
 */
public class MinMaxFilter implements InputFilter {
    private int mIntMin, mIntMax;

    public MinMaxFilter(int minValue, int maxValue) {
        this.mIntMin = minValue;
        this.mIntMax = maxValue;
    }
    /**
     * Both strings must parse as integers, or the constructor throws NumberFormatException.
     */
    public MinMaxFilter(String minValue, String maxValue) {
        this.mIntMin = Integer.parseInt(minValue);
        this.mIntMax = Integer.parseInt(maxValue);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Put the typed text in place of the replaced range and parse the resulting content
            String newVal = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(newVal);
            // Returning null keeps the edit, and returning "" discards the typed text. Non-numeric
            // results, such as a lone "-", end up here too.
            if (isInRange(mIntMin, mIntMax, input))
                return null;
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return "";
    }
    // Check if value lies between the two bounds, whichever order they are given in
    private boolean isInRange(int min, int max, int value) {
        // For example, MinMaxFilter(10, 1) still accepts 5, and accepts 1 and 10.
        return max > min ? value >= min && value <= max : value >= max && value <= min;
    }
}

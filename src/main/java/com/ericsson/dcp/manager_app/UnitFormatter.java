package com.ericsson.dcp.manager_app;

import android.content.Context;

/**
 * Utility class for dealing with labels and values of different units.
 * 
 */

public class UnitFormatter {

    // Define data byte units
    private static final String[][] byteUnits = {
                      { "B", "Bytes" },
                      { "kB", "Kilobytes" },
                      { "MB", "Megabytes" },
                      { "GB", "Gigabytes" }
    };

    // Define message or hit units
    private static final String[][] messageUnits = {
                      { "", "Messages" },
                      { "k", "Thousand messages" },
                      { "M", "Million messages" },
                      { "G", "Billion messages" }
    };

    /**
     * Convert&nbsp;dp&nbsp;units to&nbsp;pixel&nbsp;units.
     * @param context the context having access to the resources
     * @param dp input value in dp
     * @return corresponding pixel value or zero if dp was zero
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. Example: dp 10 at density 1.5 gives round(15.0) = 15.
        // Negative input mirrors the positive result.
        if (dp > 0) return Math.round(dp * context.getResources().getDisplayMetrics().density);
        if (dp < 0) return -Math.round(-dp * context.getResources().getDisplayMetrics().density);
        return 0;
    }

    /**
     * Convert&nbsp;pixel&nbsp;units to&nbsp;dp&nbsp;units.
     * @param context the context having access to the resources
     * @param px input value in pixels
     * @return corresponding dp value or zero if px was zero
     */
    public static int pxToDp(Context context, int px) {
        // The subtracted 0.5 biases rounding downward. Example: px 16 at density 1.5 gives
        // round(10.17) = 10.
        if (px > 0) return Math.round(px / context.getResources().getDisplayMetrics().density - 0.5f);
        if (px < 0) return -Math.round(-px / context.getResources().getDisplayMetrics().density - 0.5f);
        return 0;
    }

    /**
     * Scale down&nbsp;by 1024 n&nbsp;times.
     * @param value input value
     * @param n number of iterations
     * @return output value
     */
    public static int scaleDownBinary(int value, int n) {
        for (int i = 0; i < n; ++i) {
            // Integer division truncates at each step. Example: 3000 with n 1 gives 2.
            value = value / 1024;
        }
        return value;
    }

    /**
     * Scale down&nbsp;by 1000 n&nbsp;times.
     * @param value input value
     * @param n number of iterations
     * @return output value
     */
    public static int scaleDownDecimal(int value, int n) {
        for (int i = 0; i < n; ++i) {
            value = value / 1000;
        }
        return value;
    }

    /**
     * Scale up&nbsp;by 1024 n&nbsp;times.
     * @param value input value
     * @param n number of iterations
     * @return output value
     */
    public static int scaleUpBinary(int value, int n) {
        for (int i = 0; i < n; ++i) {
            // Stays correct only while value * 1024^n fits in an int. Value 2 with n 3 is already
            // 2^31 and wraps.
            value = value * 1024;
        }
        return value;
    }

    /**
     * Scale up&nbsp;by 1000 n&nbsp;times.
     * @param value input value
     * @param n number of iterations
     * @return output value
     */
    public static int scaleUpDecimal(int value, int n) {
        for (int i = 0; i < n; ++i) {
            value = value * 1000;
        }
        return value;
    }

    /**
     * Calculate the binary unit index for a value.
     * @param value the value to check, expected to be positive
     * @return unit index matching the value, stepping up while the value is at least 5000 (at most 3)
     */
    public static int binaryUnitIndex(int value) {
        int index = 0;
        // The threshold is 5000, not 1024, so 4999 bytes stays at index 0. 6000 gives index 1,
        // since 6000/1024 = 5. The cap of 3 matches the four-entry unit tables.
        while (index < 3 && value >= 5 * 1000) {
            value = value / 1024;
            ++index;
        }
        return index;
    }

    /**
     * Calculate the decimal unit index for a value.
     * @param value the value to check, expected to be positive
     * @return unit index matching the value, stepping up while the value is at least 5000 (at most 3)
     */
    public static int decimalUnitIndex(int value) {
        int index = 0;
        while (index < 3 && value >= 5 * 1000) {
            value = value / 1000;
            ++index;
        }
        return index;
    }

    /**
     * Get the singular or plural form of a data volume unit.
     * @param index the index of the unit
     * @param plural true to fetch the plural form of the unit
     * @return unit string
     */
    public static String byteUnitLabel(int index, Boolean plural) {
        // index must be 0 to 3, the range the unit index methods return.
        return plural ? byteUnits[index][1] : byteUnits[index][0];
    }

    /**
     * Get the singular or plural form of a hits or messages unit.
     * @param index the index of the unit
     * @param plural true to fetch the plural form of the unit
     * @return unit string
     */
    public static String messageUnitLabel(int index, Boolean plural) {
        return plural ? messageUnits[index][1] : messageUnits[index][0];
    }

}

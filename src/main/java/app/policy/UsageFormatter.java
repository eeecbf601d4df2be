/*
 * Formats data amounts in MB, GB or TB with a precision that depends on size, and formats
 * percentages as whole numbers.
 */
package app.policy;

import app.di3.LocaleConstants;

// ICU's format, which the platform's java.text one stands on: it has the significant digits ("@") that the host JVM's lacks.
import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;

public final class UsageFormatter {
    /**
     * A single shared formatter whose pattern formatDataSize resets on every call before
     * formatting.
     */
    private static final DecimalFormat formatter = new DecimalFormat("@@@", DecimalFormatSymbols.getInstance(LocaleConstants.usLocale));

    /**
     * Values below 1, including negatives, show as "<1%"; otherwise the value is rounded, e.g.
     * 42.6 gives "43%".
     */
    public static String formatPercent(double usage) {
        return usage < 1.0 ? "<1%" : String.format(LocaleConstants.usLocale, "%d", Long.valueOf(Math.round(usage))) + "%";
    }

    /**
     * Steps by 1000. For example, 512 gives "512MB", and 12345 becomes 12.345 and prints with
     * three significant digits as "12.3GB".
     */
    public static String formatDataSize(double usage) {
        String suffix;
        double scaledUsage;
        if (usage < 10000.0) {
            suffix = "MB";
            scaledUsage = usage;
        } else if (usage < 1.0E7d) {
            suffix = "GB";
            scaledUsage = usage / 1000.0d;
        } else {
            suffix = "TB";
            scaledUsage = usage / 1000000.0d;
        }
        // Exact zero gets the bare pattern, fractions below 1 get two decimals, and everything
        // else gets three significant digits.
        if (Double.compare(scaledUsage, 0.0d) == 0) {
            formatter.applyPattern("#");
        } else if (scaledUsage < 1.0d) {
            formatter.applyPattern("0.00");
        } else {
            formatter.applyPattern("@@@");
        }
        return formatter.format(scaledUsage) + suffix;
    }
}

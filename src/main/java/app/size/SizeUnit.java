/*
 * Picks a display unit for a size given in megabytes and formats it with US-locale symbols,
 * scaling by 1000 for each step up.
 */
package app.size;

import app.di3.LocaleConstants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public enum SizeUnit {
    MB(1, "##0.00"),
    GB(1000, "##0.00"),
    TB(1000000, "###,###,##0.00");

    private DecimalFormat decimalFormat;
    private double scale;

    SizeUnit(int i, String str) {
        this.scale = (double) i;
        this.decimalFormat = new DecimalFormat(str, DecimalFormatSymbols.getInstance(LocaleConstants.usLocale));
    }

    // Largest unit in which the value is still at least 1.
    public static SizeUnit unitFor(double d) {
        SizeUnit sizeUnit = MB;
        // Relies on the constants being in ascending scale and stops at the first unit that is too
        // large: 2500 gives GB (2.5) because TB fails (0.0025), and values below 1000 stay MB.
        for (int i = 1; i <= values().length - 1 && !(d / values()[i].getScale() < 1.0d); i++) {
            sizeUnit = values()[i];
        }
        return sizeUnit;
    }

    public String formatValue(double d) {
        return this.decimalFormat.format(d / getScale());
    }

    public String formatWithUnit(double d) {
        // The unit name is appended with no space, so GB.formatWithUnit(2500) gives 2.50GB.
        return formatValue(d) + toString();
    }

    public double getScale() {
        return this.scale;
    }
}

package app.di3;

public final class PluralIds {
    /**
     * Names give the values in hex: 0x7f110003 is 2131820547.
     */
    public static int plural_7f110003 = 2131820547;
    public static int plural_7f110004 = 2131820548;
    /** The plan's time left, in hours or days. */
    public static int hours = com.galnovel.android.R.plurals.hours;
    public static int days = com.galnovel.android.R.plurals.days;
}

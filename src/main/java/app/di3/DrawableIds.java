/*
 * Exposes drawable resource ids as public, non-final static ints that any code can read or
 * reassign. The four icon fields are fixed literals, while the fields from collapseIcon on are
 * read from the generated R class when this class initializes.
 */
package app.di3;

public final class DrawableIds {
    public static int iconPrimary = 2131230931;
    public static int iconSecondary = 2131230932;
    public static int iconTertiary = 2131230965;
    public static int iconQuaternary = 2131230966;
    /** The rule lists' toggle and the charts' placeholders. */
    public static int collapseIcon = com.galnovel.android.R.drawable.ic_collapse;
    public static int expandIcon = com.galnovel.android.R.drawable.ic_expand;
    public static int dataPolicyChartPlaceholder = com.galnovel.android.R.drawable.data_policy_chart_placeholder;
    public static int usageChartPlaceholder = com.galnovel.android.R.drawable.usage_chart_placeholder;
}

package chartresources;

/**
 * String ids of the data usage charts.
 */
public final class StringIds {
    public static int chartPlaceholderDescription = com.galnovel.dcm.R.string.chart_placeholder_description;
}

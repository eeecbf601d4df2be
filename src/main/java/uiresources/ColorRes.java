/*
 * Colour resource ids: progress reuses the refresh indicator colour, and the chart takes its axis
 * and zero-line colours from here.
 */
package uiresources;

public final class ColorRes {

    public static int refresh_indicator = com.galnovel.android.R.color.refresh_indicator;
    public static int progress = com.galnovel.android.R.color.refresh_indicator;
    public static int axisColor = com.galnovel.android.R.color.chart_axis;
    public static int zeroLineColor = com.galnovel.android.R.color.chart_zero_line;
}

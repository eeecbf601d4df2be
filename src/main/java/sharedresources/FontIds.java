package sharedresources;

/**
 * Font ids of the data usage charts: the axis labels and the limit line's label.
 */
public final class FontIds {
    public static int axisFont = com.galnovel.uicommons.R.font.lato;
    public static int limitLineFont = com.galnovel.uicommons.R.font.lato;
}

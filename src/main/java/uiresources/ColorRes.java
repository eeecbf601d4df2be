package uiresources;

public final class ColorRes {

    public static int refresh_indicator = com.galnovel.android.R.color.refresh_indicator;
    public static int progress = com.galnovel.android.R.color.refresh_indicator;
}

package res;

// Colour resource ids of the network diagnostics screen.
public final class ColorRes {
    public static int refreshColor = com.galnovel.android.R.color.refresh_indicator;
}

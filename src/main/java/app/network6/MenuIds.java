package app.network6;

// Menu resource ids of this module.
public final class MenuIds {
    public static int sylaTra = com.galnovel.android.R.menu.sylatra;
    public static int filterMenu = com.galnovel.android.R.menu.filter;
}

/*
 * Static drawable ids for the menu, navigate-up and close icons; the two suffixed names point at
 * unsuffixed drawables.
 */
package resources;

public final class CommonDrawableResources {

    public static int ic_menu_2 = com.galnovel.android.R.drawable.ic_menu;
    public static int ic_navigateup_2 = com.galnovel.android.R.drawable.ic_navigate_up;
    public static int ic_close = com.galnovel.android.R.drawable.ic_close;
}

/*
 * Gives the navigation icon, progress bar and default avatar as drawable resource ids.
 */
package uiresources;

public final class DrawableRes {

    public static int navigationIcon = com.galnovel.android.R.drawable.navigation_icon;
    public static int PROGRESS_BAR = com.galnovel.android.R.drawable.progress_bar;
    public static int defaultAvatar = com.galnovel.android.R.drawable.default_avatar;
}

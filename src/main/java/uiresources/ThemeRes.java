/*
 * Gives the toolbar's text appearance and the alert dialog style ids.
 */
package uiresources;

public final class ThemeRes {

    public static int toolbarTextAppearance = com.galnovel.android.R.style.ToolbarTextAppearance;
    public static int alertDialog = com.galnovel.android.R.style.alertDialog;
}

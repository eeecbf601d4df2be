/*
 * Gives the toolbar logo's horizontal and vertical margins and a scroll offset as dimension
 * resource ids.
 */
package uiresources;

public final class DimenRes {

    public static int logoMarginHorizontal = com.galnovel.android.R.dimen.toolbar_logo_margin_horizontal;
    public static int logoMarginVertical = com.galnovel.android.R.dimen.toolbar_logo_margin_vertical;
    public static int scrollOffset = com.galnovel.android.R.dimen.scrollOffset;
}

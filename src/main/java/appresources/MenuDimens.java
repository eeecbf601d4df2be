/*
 * Re-exports three menu dimension resource ids as static fields; they hold ids, not pixel sizes.
 */
package appresources;

public final class MenuDimens {

    public static int SHADOW_WIDTH = com.galnovel.android.R.dimen.menu_shadow_width;
    public static int BEHIND_OFFSET = com.galnovel.android.R.dimen.menu_behind_offset;
    public static int TOUCH_MARGIN = com.galnovel.android.R.dimen.menu_touch_margin;
}

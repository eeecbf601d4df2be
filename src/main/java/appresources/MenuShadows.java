/*
 * Re-exports the two menu shadow drawable ids as static fields.
 */
package appresources;

public final class MenuShadows {

    public static int SHADOW_PRIMARY = com.galnovel.android.R.drawable.menu_shadow_primary;
    public static int SHADOW_SECONDARY = com.galnovel.android.R.drawable.menu_shadow_secondary;
}

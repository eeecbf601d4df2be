/*
 * Re-exports three status icon drawable ids from another package's R class as static fields.
 */
package appresources;

public final class Drawables {

    public static int ic_status_ok = com.galnovel.android.R.drawable.ic_status_ok;
    public static int ic_status_danger = com.galnovel.android.R.drawable.ic_status_danger;
    public static int ic_status_warning = com.galnovel.android.R.drawable.ic_status_warning;
}

/*
 * Re-exports string resource ids from another package's R class so code here can name them through
 * one class: the device admin, API, network and tunnel start and stop errors, two action labels
 * and the licenses header.
 */
package appresources;

public final class Strings {

    public static int error_device_admin = com.galnovel.android.R.string.error_device_admin;
    public static int action_activate = com.galnovel.android.R.string.action_activate;
    public static int action_retry = com.galnovel.android.R.string.action_retry;
    public static int error_api = com.galnovel.android.R.string.error_api;
    public static int error_network = com.galnovel.android.R.string.error_network;
    public static int error_wg_start = com.galnovel.android.R.string.error_wg_start;
    public static int error_wg_stop = com.galnovel.android.R.string.error_wg_stop;
    public static int licenses_header_title = com.galnovel.android.R.string.licenses_header_title;
    public static int licenses_header_subtitle = com.galnovel.android.R.string.licenses_header_subtitle;
}

/*
 * Exposes string resource ids from the app's R class as static int fields, so screens in other
 * packages read them through this one class.
 */
package common;

import com.galnovel.android.R;

/**
 * String resource ids shared by the screens.
 */
public final class CommonStringResources {
    public static int ok = R.string.ok;
    public static int loading = R.string.loading;
    public static int detail_format = R.string.detail_format;
    public static int error_no_suitable_action = R.string.error_no_suitable_action;
    /**
     * noActionError, errorNoSuitableAction and error_no_suitable_action all hold the same id, so
     * each gives the same string.
     */
    public static int noActionError = R.string.error_no_suitable_action;
    public static int errorNoSuitableAction = R.string.error_no_suitable_action;
    public static int no_app_found = R.string.no_app_found;
    public static int close = R.string.close;
    /**
     * Points at the QR code activation's no-settings text.
     */
    public static int errorNoSettingsApp = R.string.activate_qr_code_no_settings;
    public static int drawer = R.string.drawer;
    public static int navigate_up = R.string.navigate_up;
}

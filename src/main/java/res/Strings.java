/*
 * Holds string resource ids for the China region info, the not-ready message, the disconnect
 * screen's texts and notification caption, and the intro tutorial's allow action, each copied from
 * the app's R class into a non-final static field.
 */
package res;

public final class Strings {

    /**
     * Each field name repeats its resource name, so each maps one to one to its R entry.
     */
    public static int info_chinaRegionId = com.galnovel.android.R.string.info_chinaRegionId;
    public static int common_notReady = com.galnovel.android.R.string.common_notReady;
    public static int disconnect_title = com.galnovel.android.R.string.disconnect_title;
    public static int disconnect_description = com.galnovel.android.R.string.disconnect_description;
    public static int disconnect_notification_caption = com.galnovel.android.R.string.disconnect_notification_caption;
    public static int disconnect_screen_error_pulseEnterPassword = com.galnovel.android.R.string.disconnect_screen_error_pulseEnterPassword;
    public static int disconnect_title_disconnected = com.galnovel.android.R.string.disconnect_title_disconnected;
    public static int disconnect_unsecured_title_connected = com.galnovel.android.R.string.disconnect_unsecured_title_connected;
    public static int intro_tutorial_action_allow = com.galnovel.android.R.string.intro_tutorial_action_allow;
}

package app.res;

import com.galnovel.android.R;

/**
 * View ids of the secure screens.
 */
public final class ViewIds {
    public static int settingsButton = R.id.mitm_alert_settings;
}

package app.res;

import com.galnovel.android.R;

/**
 * Layout resource ids of the secure screens.
 */
public final class LayoutIds {
    public static int mitmAlert = R.layout.activity_mitm_alert;
}

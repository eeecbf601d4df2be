/*
 * Provides the current Activity as a DeauthActivity. The plain cast throws ClassCastException for
 * any other activity.
 */
package com.galnovel.enrollment.deactivation.presentation;

import android.app.Activity;
import fy.Factory;
import jw.Preconditions;

public final class DeauthActivityProvider implements Factory {

    public static DeauthActivity provideDeauthActivity(Activity activity) {
        return Preconditions.checkNotNullFromProvides((DeauthActivity) activity);
    }
}

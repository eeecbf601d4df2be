/*
 * Converts a plain Activity through MitmAlertActivityResolver; Dagger's null check throws if that
 * conversion yields null.
 */
package com.galnovel.secure.mitm.detection.ui;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class MitmAlertActivityProvider {
    public static MitmAlertActivity provideActivity(Activity activity) {
        return Preconditions.checkNotNullFromProvides(
                MitmAlertActivityResolver.Companion.toMitmAlertActivity(activity));
    }
}

/*
 * Static factory that returns the SharedPreferences built by SecurePreferencesHolder.INSTANCE from
 * a context and a Backoff, passed through jw.b_2.d.
 */
package com.galnovel.commons.storage.legacy.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.backoff2.Backoff;

public final class PreferencesProvider implements fy.a_2 {

    public static SharedPreferences provide(Context context, Backoff backoff) {
        return jw.b_2.d(SecurePreferencesHolder.INSTANCE.providePrefs(context, backoff));
    }
}

/*
 * Static factory that returns the context-scoped SharedPreferences from
 * SecurePreferencesHolder.INSTANCE, passed through jw.b_2.d before it is returned.
 */
package com.galnovel.commons.storage.legacy.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class ContextPreferencesProvider implements fy.a_2 {

    public static SharedPreferences provide(Context context) {
        return jw.b_2.d(SecurePreferencesHolder.INSTANCE.provideContextPrefs(context));
    }
}

/*
 * Provides a SettingsActivity by passing the Activity to
 * SettingsActivityModule.INSTANCE.provideSettingsActivity and handing the result to
 * Preconditions.d.
 */
package com.galnovel.main.settings;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsActivityResolver implements Factory {
  public static SettingsActivity provide(Activity activity) {
    return Preconditions.d(SettingsActivityModule.INSTANCE.provideSettingsActivity(activity));
  }
}

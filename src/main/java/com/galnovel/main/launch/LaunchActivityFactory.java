/*
 * Supplies the LaunchActivity from LaunchModule.asLaunchActivity, and Preconditions throws if that
 * returns null.
 */
package com.galnovel.main.launch;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class LaunchActivityFactory {

  public static LaunchActivity provideLaunchActivity(Activity instance) {
    return Preconditions.checkNotNullFromProvides(LaunchModule.Companion.asLaunchActivity(instance));
  }
}

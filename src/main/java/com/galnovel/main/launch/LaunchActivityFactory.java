package com.galnovel.main.launch;

import android.app.Activity;

public final class LaunchActivityFactory implements fy.a_2 {

  /**
   * Supplies the LaunchActivity that LaunchModule derives from the given activity.
   */
  public static LaunchActivity provideLaunchActivity(Activity instance) {
    return jw.b_2.d(LaunchModule.INSTANCE.provideActivity(instance));
  }
}

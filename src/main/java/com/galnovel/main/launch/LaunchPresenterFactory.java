package com.galnovel.main.launch;

import app.coroutines.i0_2;

public final class LaunchPresenterFactory implements fy.a_2 {

  /**
   * Supplies the i0_2 scope that LaunchModule provides for the launch screen.
   */
  public static i0_2 provideLaunchActivityView(LaunchActivity instance) {
    return jw.b_2.d(LaunchModule.INSTANCE.provideScope(instance));
  }
}

package com.galnovel.main.launch;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class LaunchPresenterFactory {

  /**
   * Supplies the CoroutineScope that LaunchModule provides for the launch screen.
   */
  public static CoroutineScope provideLaunchActivityView(LaunchActivity instance) {
    return Preconditions.checkNotNullFromProvides(LaunchModule.Companion.getLifecycleScope(instance));
  }
}

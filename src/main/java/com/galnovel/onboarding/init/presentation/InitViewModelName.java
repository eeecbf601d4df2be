/*
 * Returns a constant, fully qualified view model class name for InitViewModelKey.
 */
package com.galnovel.onboarding.init.presentation;

public final class InitViewModelName {
  public static String getViewModelName() {
    return "com.galnovel.onboarding.init.presentation.InitViewModel";
  }
}

/*
 * Returns a constant, fully qualified view model class name, which
 * NotificationsPrimingViewModelKey reads.
 */
package com.galnovel.onboarding.notifications.presentation;

public final class NotificationsPrimingViewModelName {
  public static String getViewModelName() {
    return "com.galnovel.onboarding.notifications.presentation.NotificationsPrimingViewModel";
  }
}

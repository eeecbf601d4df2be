/*
 * Returns the view model name as its key; checkNotNull throws NullPointerException if that name is
 * null.
 */
package com.galnovel.onboarding.notifications.presentation;


import dagger.internal.Preconditions;

public final class NotificationsPrimingViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(NotificationsPrimingViewModelName.getViewModelName());
  }
}

/*
 * Injection method that the base activity's inject calls through the activity component.
 */
package com.galnovel.onboarding.notifications.presentation;

public interface NotificationsPrimingEntryPoint {
  void inject(NotificationsPrimingActivity notificationsPrimingActivity);
}

/*
 * Two static setters that store a BuildConfigHelper and a NotificationSettingsNavigation in
 * NotificationsPrimingActivity's fields, each assigning its argument as given.
 */
package com.galnovel.onboarding.notifications.presentation;

import device.BuildConfigHelper;

import navigation.NotificationSettingsNavigation;

public final class NotificationsPrimingInjections {
  public static void injectPrimary(NotificationsPrimingActivity o, BuildConfigHelper b) {
    o.buildConfigHelper = b;
  }

  public static void injectNavigator(NotificationsPrimingActivity o,
      NotificationSettingsNavigation n) {
    o.notificationSystemSettingsNavigation = n;
  }
}

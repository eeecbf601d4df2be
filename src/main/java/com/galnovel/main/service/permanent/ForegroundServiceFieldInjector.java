/*
 * Assigns the notifier field of a ForegroundServiceBase from outside the class, so the injection
 * component can fill it before the service uses it.
 */
package com.galnovel.main.service.permanent;

import foregroundservice.ForegroundServiceNotifier;

public final class ForegroundServiceFieldInjector {
  public static void setNotificationFactory(ForegroundServiceBase instance,
      ForegroundServiceNotifier notificationFactory) {
    instance.notificationFactory = notificationFactory;
  }
}

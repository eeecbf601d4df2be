/*
 * Static setters through which the injection component assigns PermanentService's callbacks and
 * userSession fields. Both must be set before the service's lifecycle methods read them.
 */
package com.galnovel.main.service.permanent;

import app.tunnel.TunnelController;

public final class PermanentServiceFieldInjector {
  public static void setCallbacks(PermanentService instance,
      PermanentServiceControl callbacks) {
    instance.callbacks = callbacks;
  }

  public static void setUserSession(PermanentService instance, TunnelController userSession) {
    instance.userSession = userSession;
  }
}

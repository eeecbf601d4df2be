package com.galnovel.main.service.permanent;

import dagger.internal.Factory;

public final class LoggingServiceCallbacksFactory implements Factory {
  /**
   * Builds a new instance on every call; nothing is cached.
   */
  public static LoggingServiceCallbacks newInstance(PermanentServiceTag serviceTag) {
    return new LoggingServiceCallbacks(serviceTag);
  }
}

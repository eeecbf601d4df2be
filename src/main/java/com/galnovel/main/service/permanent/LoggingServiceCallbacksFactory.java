/*
 * Static factory that builds a LoggingServiceCallbacks for the given service tag.
 */
package com.galnovel.main.service.permanent;

public final class LoggingServiceCallbacksFactory {
  public static LoggingServiceCallbacks newInstance(PermanentServiceTag serviceTag) {
    return new LoggingServiceCallbacks(serviceTag);
  }
}

/*
 * Component contract that injects the ForegroundServiceBase fields of a service instance.
 */
package com.galnovel.main.service.permanent;

public abstract interface PermanentServiceInjector {
  void inject(ForegroundServiceBase unsafeCasted);
}

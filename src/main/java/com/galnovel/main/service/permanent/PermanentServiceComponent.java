/*
 * Component contract that injects fields into a given PermanentService instance.
 */
package com.galnovel.main.service.permanent;

public abstract interface PermanentServiceComponent {
  void inject(PermanentService unsafeCasted);
}

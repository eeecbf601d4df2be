package com.galnovel.lorrotro.sylatra;

/**
 * Called once by BaseSylaTraActivity to fill a SylaTraActivity's injected fields.
 */
public interface SylaTraInjector {
  void inject(SylaTraActivity activity);
}

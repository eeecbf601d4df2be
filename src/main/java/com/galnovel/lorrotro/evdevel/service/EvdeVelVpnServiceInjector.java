package com.galnovel.lorrotro.evdevel.service;

public interface EvdeVelVpnServiceInjector {
  /**
   * Called once from BaseEvdeVelVpnService.onCreate to fill the service's fields.
   */
  void inject(EvdeVelVpnService service);
}

package com.galnovel.lorrotro.evdevel.service.mdmreconfig;

public interface EvdeVelReconfigurationServiceInjector {
  /**
   * Called once from BaseEvdeVelReconfigurationService.onCreate to fill the service's fields.
   */
  void inject(EvdeVelReconfigurationService service);
}

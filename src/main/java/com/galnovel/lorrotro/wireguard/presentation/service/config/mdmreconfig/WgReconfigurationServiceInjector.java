/*
 * Implemented by the component that InjectingWgReconfigurationService casts to, and used to fill a
 * WgReconfigurationService's fields.
 */
package com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig;

public interface WgReconfigurationServiceInjector {

    void injectService(WgReconfigurationService wgReconfigurationService);
}

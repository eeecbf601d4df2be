/*
 * Static setters for WgReconfigurationService's two package-private fields: injectSettings stores
 * the coroutine dispatcher in dispatcher, and injectReconfigurator stores the tunnel controller in
 * wgVpnController.
 */
package com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig;

import kotlinx.coroutines.CoroutineDispatcher;
import tunnel.TunnelController;

public final class WgReconfigurationServiceFieldInjector {

    public static void injectSettings(WgReconfigurationService wgReconfigurationService, CoroutineDispatcher taskDispatcher) {
        wgReconfigurationService.dispatcher = taskDispatcher;
    }

    public static void injectReconfigurator(WgReconfigurationService wgReconfigurationService, TunnelController tunnelController) {
        wgReconfigurationService.wgVpnController = tunnelController;
    }
}

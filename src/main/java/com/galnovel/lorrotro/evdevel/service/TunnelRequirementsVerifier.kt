/*
 * Decides whether DNS+ may start by checking, in order, that the tunnel controller reports itself
 * active and that the capabilities' VPN type is SAL. It logs an error for the first check that
 * fails and returns false.
 */
package com.galnovel.lorrotro.evdevel.service

import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities
import com.galnovel.lorrotro.evdevel.service.packetprocessing.EvdeVelException
import omd.log.LogCategory
import app.logging.Logger
import app.tunnel.TunnelController

class TunnelRequirementsVerifier internal constructor(
        private val userDataStorage: TunnelController,
        private val serviceCapabilitiesRepository: CapabilitiesRepository

) {

    /**
     * Check to meet all requirements to start sending packets through SAL.
     * @return <code>true</code> if all requirements are met, otherwise <code>false</code>
     */
            suspend fun areRequirementsMet(): Boolean {
        var requirementsMet = true
        // The capability check runs only when the controller is active, so each call logs at most
        // one error, and getCapabilities is not called while inactive.
        if (!userDataStorage.isActive) {
            requirementsMet = false
            Logger.errorWithThrowable(LogCategory.DNSP, EvdeVelException("User not logged in"), "Cannot start DNS+, not logged in")
        } else if (serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.type != ServiceCapabilities.Lorrotro.Vpn.VpnType.SAL) {
            requirementsMet = false
            Logger.errorWithThrowable(LogCategory.DNSP, EvdeVelException("SAL capability is disabled"), "Cannot start DNS+, SAL disabled")
        }
        // True only if neither branch above cleared the flag.
        return requirementsMet
    }
}

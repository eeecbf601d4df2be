package com.galnovel.lorrotro.wireguard.manager.config

import com.galnovel.interfaces.lorrotro.evdevel.VpnServiceConsentState
import vpn.VpnServiceController
import auth.AuthStateProvider

/**
 * Verifies whether initial setup steps were performed correctly, i.e. checks:
 * - that the user is authenticated as well as VPN is prepared
 */
internal open class WgVpnPreconditionsVerifier(
    private val authStateProvider: AuthStateProvider,
    private val vpnServiceController: VpnServiceController
) {

    /**
     * An empty set means both checks passed; both entries can be present at once.
     */
    open fun getMissingPreconditions(): Set<MissingPrecondition> {
        return mutableSetOf<MissingPrecondition>().apply {
            if (authStateProvider.isUnauthenticated()) {
                add(MissingPrecondition.NOT_AUTHENTICATED)
            }
            // Only REQUIRED counts as not prepared; every other consent state passes.
            if (vpnServiceController.getVpnServiceConsentState() == VpnServiceConsentState.REQUIRED) {
                add(MissingPrecondition.VPN_NOT_PREPARED)
            }
        }
    }

    enum class MissingPrecondition {
        NOT_AUTHENTICATED,
        VPN_NOT_PREPARED
    }
}

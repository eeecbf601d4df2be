package com.galnovel.lorrotro.wireguard.manager.config

import app.permission.PermissionResult
import app.permission.PermissionStatus
import auth.state.AuthStatus

/**
 * Verifies whether initial setup steps were performed correctly, i.e. checks:
 * - that the user is authenticated as well as VPN is prepared
 */
open class WgVpnPreconditionsVerifier(
    private val authStateProvider: AuthStatus,
    private val vpnServiceController: PermissionResult
) {

    /**
     * An empty set means both checks passed; both entries can be present at once.
     */
    open fun getMissingPreconditions(): Set<MissingPrecondition> {
        return mutableSetOf<MissingPrecondition>().apply {
            if (!authStateProvider.isAuthenticated) {
                add(MissingPrecondition.NOT_AUTHENTICATED)
            }
            // Only REQUIRED counts as not prepared; every other consent state passes.
            if (vpnServiceController.getStatus() == PermissionStatus.REQUIRED) {
                add(MissingPrecondition.VPN_NOT_PREPARED)
            }
        }
    }

    enum class MissingPrecondition {
        NOT_AUTHENTICATED,
        VPN_NOT_PREPARED
    }
}

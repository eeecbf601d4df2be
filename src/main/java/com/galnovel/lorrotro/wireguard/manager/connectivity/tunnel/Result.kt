package com.galnovel.lorrotro.wireguard.manager.connectivity.tunnel

// Result of a tunnel connectivity check.
enum class Result {
    /**
     * Ordinals follow declaration order, so reordering changes any stored ordinal.
     */
    SUCCESS, NO_CONNECTIVITY, INACTIVE_TUNNEL, OBSOLETE_ENDPOINT_IP
}

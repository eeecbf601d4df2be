/*
 * Base unchecked exception type for WireGuard VPN manager failures.
 */
package com.galnovel.lorrotro.wireguard.manager

open class WgVpnException(message: String): RuntimeException(message)

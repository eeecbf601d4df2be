/*
 * Lists four tunnel states: UNKNOWN, UP, DOWN and BYPASS.
 */
package com.galnovel.interfaces.lorrotro.wireguard

enum class TunnelState {
    UNKNOWN,
    UP,
    DOWN,
    BYPASS
}

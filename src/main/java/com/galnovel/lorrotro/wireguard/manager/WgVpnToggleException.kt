/*
 * Failure raised when the VPN cannot reach the requested tunnel state.
 */
package com.galnovel.lorrotro.wireguard.manager

import tunnel.TunnelState

class WgVpnToggleException(state: TunnelState): WgVpnException("VPN toggle failed to set state $state")

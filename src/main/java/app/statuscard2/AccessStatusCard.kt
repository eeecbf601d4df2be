/*
 * Feeds VpnStatusCard the tunnel controller's state: the card counts as on only while that state
 * is UP, which picks the on title, success colour and SUCCESS severity.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import tunnel.TunnelController
import tunnel.TunnelState

/**
 * Status card of the Access (WireGuard) VPN.
 */
class AccessStatusCard(private val wgVpnController: TunnelController) : VpnStatusCard() {

    /**
     * Read afresh on every access and never cached, so each redraw shows the tunnel's current
     * state.
     */
    override val isOn: Boolean
        get() = wgVpnController.state == TunnelState.UP

    override val type: StatusCardType
        get() = StatusCardType.ACCESS

    override val onTitleResource: Int
        get() = R.string.access_on_title

    override val offTitleResource: Int
        get() = R.string.access_off_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_access
}

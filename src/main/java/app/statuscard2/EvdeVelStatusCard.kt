/*
 * Feeds VpnStatusCard the session's state: the card counts as on while evdeVelController's service
 * is bound, which picks the on title, success colour and SUCCESS severity; its type is DNS_PLUS.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.permission.PermissionSession

/**
 * Status card of the DNS+ VPN.
 */
class EvdeVelStatusCard(private val evdeVelController: PermissionSession) : VpnStatusCard() {

    override val isOn: Boolean
        get() = evdeVelController.service.isBound()

    override val type: StatusCardType
        get() = StatusCardType.DNS_PLUS

    override val onTitleResource: Int
        get() = R.string.dns_plus_on_title

    override val offTitleResource: Int
        get() = R.string.dns_plus_off_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_dns_plus
}

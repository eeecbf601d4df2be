package app.statuscard2

import android.view.View
import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR
import tunnel.TunnelController
import tunnel.TunnelState

/**
 * Status card of the Access (WireGuard) VPN, whose button connects or disconnects it.
 */
class AccessStatusCard(private val wgVpnController: TunnelController) : StatusCard() {

    private val isOn: Boolean
        get() = wgVpnController.state == TunnelState.UP

    override val type: StatusCardType
        get() = StatusCardType.ACCESS

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = if (isOn) R.string.access_on_title else R.string.access_off_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_access

    override val backgroundColor: Int
        get() = if (isOn) ThemeR.color.success else ThemeR.color.warning

    override val severity: DalravanManager.ColorRole
        get() = if (isOn) DalravanManager.ColorRole.SUCCESS else DalravanManager.ColorRole.WARNING

    override fun redraw(rootView: View) {
        super.redraw(rootView)
        setPending(false)
    }
}

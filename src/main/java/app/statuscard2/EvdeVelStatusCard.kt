package app.statuscard2

import android.view.View
import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.permission.PermissionSession
import app.theme.R as ThemeR

/**
 * Status card of the DNS+ VPN, whose button turns it on or off.
 */
class EvdeVelStatusCard(private val evdeVelController: PermissionSession) : StatusCard() {

    private val isOn: Boolean
        get() = evdeVelController.service.isBound()

    override val type: StatusCardType
        get() = StatusCardType.DNS_PLUS

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = if (isOn) R.string.dns_plus_on_title else R.string.dns_plus_off_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_dns_plus

    override val backgroundColor: Int
        get() = if (isOn) ThemeR.color.success else ThemeR.color.warning

    override val severity: DalravanManager.ColorRole
        get() = if (isOn) DalravanManager.ColorRole.SUCCESS else DalravanManager.ColorRole.WARNING

    override fun redraw(rootView: View) {
        super.redraw(rootView)
        setPending(false)
    }
}

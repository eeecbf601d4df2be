package app.statuscard2

import android.view.View
import androidx.annotation.StringRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card of a VPN, whose button turns it on or off; its title and colour show the VPN's
 * state, read again at each redraw.
 */
abstract class VpnStatusCard : StatusCard() {

    protected abstract val isOn: Boolean

    @get:StringRes protected abstract val onTitleResource: Int
    @get:StringRes protected abstract val offTitleResource: Int

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = if (isOn) onTitleResource else offTitleResource

    override val backgroundColor: Int
        get() = if (isOn) ThemeR.color.success else ThemeR.color.warning

    override val severity: DalravanManager.ColorRole
        get() = if (isOn) DalravanManager.ColorRole.SUCCESS else DalravanManager.ColorRole.WARNING

    override fun redraw(rootView: View) {
        super.redraw(rootView)
        setPending(false)
    }
}

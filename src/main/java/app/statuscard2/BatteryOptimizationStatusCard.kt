/*
 * Fixed description of the battery optimization card: constant properties make a dismissible card
 * with the warning colour and WARNING severity, and its type is BATTERY_OPTIMIZATION_WHITELISTING.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card about the app's battery optimization exemption.
 */
class BatteryOptimizationStatusCard : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.BATTERY_OPTIMIZATION_WHITELISTING

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    /**
     * The same title whatever the exemption state, as the card holds no state of its own.
     */
    override val titleResource: Int
        get() = R.string.battery_optimization_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_battery_optimization

    override val backgroundColor: Int
        get() = ThemeR.color.warning

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.WARNING
}

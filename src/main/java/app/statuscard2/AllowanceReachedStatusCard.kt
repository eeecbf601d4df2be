/*
 * Fixed description of the allowance-reached card: each property returns a constant, giving a
 * dismissible card with the warning colour and the matching WARNING severity role.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card shown when the data plan's allowance is used up.
 */
class AllowanceReachedStatusCard : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.ALLOWANCE_REACHED

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = R.string.allowance_reached_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_allowance_reached

    /**
     * Colour and severity are set separately, so a change to one needs the same change to the
     * other to keep them matched.
     */
    override val backgroundColor: Int
        get() = ThemeR.color.warning

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.WARNING
}

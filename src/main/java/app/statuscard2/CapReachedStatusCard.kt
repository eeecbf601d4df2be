/*
 * Fixed description of the cap-reached card: constant properties give a dismissible card that,
 * unlike the allowance-reached card, uses the danger colour and DANGER severity.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card shown when the data plan's cap is reached.
 */
class CapReachedStatusCard : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.CAP_REACHED

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = R.string.cap_reached_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_cap_reached

    /**
     * The danger colour is paired with the DANGER severity below; keep the two matched.
     */
    override val backgroundColor: Int
        get() = ThemeR.color.danger

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.DANGER
}

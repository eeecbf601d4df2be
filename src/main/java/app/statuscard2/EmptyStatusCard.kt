/*
 * Fixed description of the card for an empty stack: constant properties give a card that can't be
 * dismissed and that shares the all-good icon, success colour and SUCCESS severity, but has its
 * own type and title.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card shown when no other card is on the stack.
 */
class EmptyStatusCard : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.EMPTY

    override val isDismissible: Boolean
        get() = false

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = R.string.empty_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_all_good

    override val backgroundColor: Int
        get() = ThemeR.color.success

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.SUCCESS
}

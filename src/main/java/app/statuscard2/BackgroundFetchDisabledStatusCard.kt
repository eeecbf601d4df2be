/*
 * Fixed description of the card about restricted background data: each property returns a
 * constant, giving a dismissible card with the warning colour and WARNING severity, identified by
 * the BACKGROUND_FETCH_DISABLED type.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card shown when the system restricts the app's background data.
 */
class BackgroundFetchDisabledStatusCard : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.BACKGROUND_FETCH_DISABLED

    /**
     * The user may dismiss this card.
     */
    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = R.string.background_fetch_disabled_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_background_fetch_disabled

    override val backgroundColor: Int
        get() = ThemeR.color.warning

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.WARNING
}

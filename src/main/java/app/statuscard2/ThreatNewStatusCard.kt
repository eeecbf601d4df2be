/*
 * Fixed description of the new-threats card: constant properties give a dismissible card with the
 * danger colour and DANGER severity, like the cap-reached card, but with its own type, title and
 * icon.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card shown when new threats were found on the device.
 */
class ThreatNewStatusCard : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.THREAT_NEW

    /**
     * The user may dismiss this card.
     */
    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = R.string.threat_new_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_threat_new

    override val backgroundColor: Int
        get() = ThemeR.color.danger

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.DANGER
}

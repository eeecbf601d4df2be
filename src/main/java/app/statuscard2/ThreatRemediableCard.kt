/*
 * Defines the dismissible status card for a threat that can be remediated, giving
 * TwoLineStatusCard its title, two text lines, button drawable, danger color and danger severity.
 * THREAT_REMEDIABLE is the first StatusCardType constant, so compareTo orders this card before
 * every other type.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card with information about a threat that can be remediated.
 */
class ThreatRemediableCard : TwoLineStatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.THREAT_REMEDIABLE

    override val isDismissible: Boolean
        get() = true

    override val titleResource: Int
        get() = R.string.threat_remediable_title

    override val primaryTextRes: Int
        get() = R.string.threat_remediable_primary

    override val secondaryTextRes: Int
        get() = R.string.threat_remediable_secondary

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_threat_remediable

    override val backgroundColor: Int
        get() = ThemeR.color.danger

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.DANGER
}

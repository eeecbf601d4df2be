/*
 * Fixed description of the missing-configuration card: constant properties make one dismissible
 * card, with the warning colour and WARNING severity, whichever piece of configuration is missing.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card shown when a service's configuration (VPN permission or proxy) is missing.
 */
class ConfigurationMissingStatusCard : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.CONFIGURATION_MISSING

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    /**
     * One title for every case, since nothing in the card tells which configuration is missing.
     */
    override val titleResource: Int
        get() = R.string.configuration_missing_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_configuration_missing

    override val backgroundColor: Int
        get() = ThemeR.color.warning

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.WARNING
}

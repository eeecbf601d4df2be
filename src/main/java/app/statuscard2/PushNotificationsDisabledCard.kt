/*
 * Defines the dismissible status card for disabled push notifications, supplying TwoLineStatusCard
 * with fixed resources: title, two text lines, button drawable, warning color and warning
 * severity.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card shown when push notifications are disabled.
 */
class PushNotificationsDisabledCard : TwoLineStatusCard() {

    /**
     * StatusCard.compareTo orders cards by this enum's declaration order, so this card sorts after
     * the threat, configuration, battery and cap types and before background fetch.
     */
    override val type: StatusCardType
        get() = StatusCardType.PUSH_NOTIFICATIONS_DISABLED

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = R.string.push_notifications_disabled_title

    override val primaryTextRes: Int
        get() = R.string.push_notifications_disabled_primary

    override val secondaryTextRes: Int
        get() = R.string.push_notifications_disabled_secondary

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_push_notifications_disabled

    override val backgroundColor: Int
        get() = ThemeR.color.warning

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.WARNING
}

/*
 * Fixed description of the sign-in card: every property is a constant, so each instance looks the
 * same, a dismissible card with its own title and icon, the warning colour and WARNING severity.
 */
package app.statuscard2

import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import app.theme.R as ThemeR

/**
 * Status card asking the user to sign in at the identity provider.
 */
class AuthenticationStatusCard : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.AUTHENTICATION

    override val isDismissible: Boolean
        get() = true

    override val priority: Int
        get() = R.layout.status_card

    override val titleResource: Int
        get() = R.string.authentication_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_authentication

    override val backgroundColor: Int
        get() = ThemeR.color.warning

    /**
     * Matches the warning background colour above.
     */
    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.WARNING
}

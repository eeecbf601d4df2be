/*
 * Adds the AUTHENTICATION card while the auth state reports isActivated and removes it otherwise.
 * Being authenticated alone does not affect this card.
 */
package app.statuscard

import app.statuscard2.StatusCard
import auth.state.AuthStatus

class AuthenticationStatusCardController(private val authStateProvider: AuthStatus) {

    fun update(dataHolder: StatusCardManager, listener: StatusCardListener?) {
        if (authStateProvider.isActivated) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.AUTHENTICATION, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.AUTHENTICATION, listener)
        }
    }
}

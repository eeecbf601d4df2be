/*
 * Authentication status for one identity provider; a new instance starts unauthenticated and
 * optional unless told otherwise, and always needs an idpDefinition.
 */
package com.galnovel.authentication.auth.data.model

import app.auth.IdpDefinition

data class AuthInfo(
    val state: State = State.UNAUTHENTICATED,
    val isOptional: Boolean = true,
    val idpDefinition: IdpDefinition
) {
    enum class State {
        UNAUTHENTICATED,
        PENDING_AUTH,
        AUTHENTICATED,
        UNKNOWN;
    }

}

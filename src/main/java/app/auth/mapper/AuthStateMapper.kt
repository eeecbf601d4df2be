/*
 * Converts a state string to the AuthState enum, falling back to UNKNOWN with an info log when the
 * string is null or names no constant.
 */
package app.auth.mapper

import app.auth.AuthInfo.AuthState
import app.logging.Logger

open class AuthStateMapper {

    open fun parseState(authState: String?): AuthState {
        if (authState == null) {
            return AuthState.UNKNOWN.also {
                Logger.info("Auth: Null state value. Using $it instead.")
            }
        }

        return try {
            // Needs an exact, case-sensitive constant name.
            AuthState.valueOf(authState)
        } catch (e: IllegalArgumentException) {
            AuthState.UNKNOWN.also {
                Logger.info("Auth: Unknown state value: $authState. using $it instead.")
            }
        }
    }

    companion object StateMapperHelpers
}

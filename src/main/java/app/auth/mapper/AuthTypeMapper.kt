/*
 * Maps a provider name to AuthProvider: null gives NONE, and an unmatched name gives UNSUPPORTED
 * after a debug log.
 */
package app.auth.mapper

import app.auth3.AuthType
import capabilities.AuthProvider
import app.logging.Logger

open class AuthTypeMapper {

    open fun parseAuthType(authType: String?): AuthProvider {
        return try {
            // Only valueOf can throw here, and a null never reaches it.
            authType?.let { AuthProvider.valueOf(it) } ?: AuthProvider.NONE
        } catch (e: IllegalArgumentException) {
            Logger.debugWithThrowable(AuthType.AUTH, e, "Could not convert auth type (${authType})")
            AuthProvider.UNSUPPORTED
        }
    }
}

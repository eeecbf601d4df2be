/*
 * Keeps the current AuthInfo in memory. Reading currentAuthInfo before it is set or reset throws,
 * so callers check hasAuthInfo first.
 */
package auth.session

import app.auth.AuthInfo
import app.auth.NoIdpDefinition

open class AuthHolder {
    private lateinit var authInfo: AuthInfo

    open var currentAuthInfo: AuthInfo
        get() = authInfo
        set(value) {
            authInfo = value
        }

    open fun resetAuthInfo() {
        authInfo = AuthInfo(idpDefinition = NoIdpDefinition())
    }

    open fun hasAuthInfo(): Boolean = this::authInfo.isInitialized
}

/*
 * Legacy auth record read during migration, defaulting to no provider and unauthenticated.
 */
package prilazo

import app.auth.AuthInfo
import capabilities.AuthProvider

data class OldAuthInfo(
    val idp: AuthProvider = AuthProvider.NONE,
    val state: AuthInfo.AuthState = AuthInfo.AuthState.UNAUTHENTICATED
)

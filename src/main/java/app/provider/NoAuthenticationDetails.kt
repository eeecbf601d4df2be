/*
 * Details used when no supported provider applies; type defaults to NONE.
 */
package app.provider

import capabilities.AuthProvider

data class NoAuthenticationDetails(override val type: AuthProvider = AuthProvider.NONE) : AuthenticationDetails

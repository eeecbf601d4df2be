/*
 * Declares suspend calls to fetch, apply and set tunnel state and config, plus plain reads of the
 * current state, the config and an active flag.
 */
package app.tunnel

import credentials.SigningKeys
import credentials.UserIdentifiers

interface TunnelController {

    suspend fun fetchState(): UserIdentifiers?

    suspend fun fetchConfig()

    suspend fun isReady(): Boolean

    suspend fun applyConfig(config: SigningKeys)

    val currentState: UserIdentifiers?

    val isActive: Boolean

    suspend fun setState(state: UserIdentifiers)

    val config: SigningKeys?
}

/*
 * Mutable in-memory holder for user identifiers; null means none are held.
 */
package app.user

import vpn.identity.UserIdentifiers

data class UserIdentifiersCache(
    var userIdentifiers: UserIdentifiers? = null,
)

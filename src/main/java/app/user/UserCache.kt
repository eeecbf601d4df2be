/*
 * Holds signing keys and user identifiers in two wrapper objects, and each setter replaces the
 * whole wrapper instead of mutating it.
 */
package app.user

import vpn.identity.SigningKeys
import vpn.identity.UserIdentifiers

/**
 * Caching instance for user data (on signing keys and user identifiers)
 */
class UserCache {

	lateinit var signingKeysCache: SigningKeysCache
	lateinit var userIdentifiersCache: UserIdentifiersCache

	fun initialize() {
		signingKeysCache = SigningKeysCache(null)
		userIdentifiersCache = UserIdentifiersCache(null)
	}

	/**
	 * These return true once initialize or the matching setter has run; reading either property
	 * before that throws.
	 */
	fun hasSigningKeysCache() = ::signingKeysCache.isInitialized
	fun hasUserIdentifiersCache() = ::userIdentifiersCache.isInitialized
	fun setSigningKeys(signingKeys: SigningKeys?) {
		signingKeysCache = SigningKeysCache(signingKeys)
	}
	fun setUserIdentifiers(userIdentifiers: UserIdentifiers?) {
		userIdentifiersCache = UserIdentifiersCache(userIdentifiers)
	}
}

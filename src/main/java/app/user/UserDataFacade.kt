/*
 * Exposes stored user data through the TunnelController contract, using two mappers to convert
 * between repository and domain types. The state is the user identifiers and the config is the
 * signing keys. The non-suspending properties call their suspending counterparts inside
 * runBlocking, so they block the calling thread until the repository answers.
 */
package app.user

import app.tunnel.TunnelController
import credentials.SigningKeys
import credentials.UserIdentifiers
import kotlinx.coroutines.runBlocking

/**
 * Facade of user data (on signing keys and user identifiers)
 */
class UserDataFacade internal constructor(
	private val userRepository: UserRepository,
	private val signingKeysMapper: SigningKeysMapper,
	private val userIdentifiersMapper: UserIdentifiersMapper
) : TunnelController {

	/**
	 * Returns signing keys (unaltered domain data)
	 */
	suspend fun getSigningKeys(): SigningKeys? = userRepository
		.getSigningKeys()
		?.let(signingKeysMapper::toDomainSigningKeys)

	/**
	 * Returns user identifiers (unaltered domain data)
	 */
	override suspend fun fetchState(): UserIdentifiers? = userRepository
		.getUserIdentifiers()
		?.let(userIdentifiersMapper::toStoredUserIdentifiers)

	override val currentState get() = runBlocking {
		fetchState()
	}

	override val isActive get() = runBlocking {
		isReady()
	}

	/**
	 * Checks the raw repository value without mapping it.
	 */
	override suspend fun isReady() = userRepository.getUserIdentifiers() != null

	override val config get() = runBlocking {
		getSigningKeys()
	}

	/**
	 * Clears all repository data; nothing is loaded or returned.
	 */
	override suspend fun fetchConfig() {
		userRepository.clearAllData()
	}

	override suspend fun applyConfig(config: SigningKeys) {
		userRepository.setSigningKeys(signingKeysMapper.toCacheSigningKeys(config))
	}

	override suspend fun setState(state: UserIdentifiers) {
		userRepository.setUserIdentifiers(userIdentifiersMapper.toUserIdentifiers(state))
	}
}

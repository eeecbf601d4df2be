package app.user

import vpn.identity.SigningKeys

/**
 * Signing keys mapper (converts cache signing keys to domain signing keys)
 */
class SigningKeysMapper {

	/**
	 * Converts cache signing keys to domain signing keys
	 */
	fun toDomainSigningKeys(signingKeys: SigningKeys): credentials.SigningKeys {
		// Both methods copy the same two fields, so a round trip keeps both keys.
		return credentials.SigningKeys(
			apiKey = signingKeys.apiKey,
			secretKey = signingKeys.secretKey,
		)
	}

	/**
	 * Converts domain signing keys to cache signing keys
	 */
	fun toCacheSigningKeys(signingKeys: credentials.SigningKeys): SigningKeys {
		return SigningKeys(
			apiKey = signingKeys.apiKey,
			secretKey = signingKeys.secretKey,
		)
	}
}

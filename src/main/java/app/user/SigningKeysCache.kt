package app.user

import vpn.identity.SigningKeys

/**
 * Cache instance for signing keys
 */
data class SigningKeysCache(var signingKeys: SigningKeys? = null) {

}

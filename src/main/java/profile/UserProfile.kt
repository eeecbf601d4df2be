package profile

/**
 * The user's profile that the backend keeps for the device: name, e-mail and country.
 */
data class UserProfile(val name: String?, val email: String?, val country: String?)

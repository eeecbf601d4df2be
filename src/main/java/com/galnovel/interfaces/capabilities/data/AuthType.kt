package com.galnovel.interfaces.capabilities.data

/**
 * A class representing the authentication provider information
 */
enum class AuthType(
        val isValidProvider: Boolean
) {
    AZURE(true),
    OKTA(true),
    GOOGLE(true),
    /**
     * NONE and UNSUPPORTED are the only values with isValidProvider false.
     */
    NONE(false),
    UNSUPPORTED(false);
}

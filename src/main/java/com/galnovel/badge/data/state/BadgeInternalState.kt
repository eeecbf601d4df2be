package com.galnovel.badge.data.state

/**
 * Active Badge Client states.
 */
enum class BadgeInternalState(
    val serializationValue: Int,
) {
    /**
     * Badge client wasn't created yet
     */
    CLIENT_NOT_CREATED(0),

    /**
     * Badge client was created, but credentials weren't created
     */
    CLIENT_CREATED(10),

    /**
     * Badge client is in process of creating
     */
    CLIENT_SETTING_UP(20),

    /**
     * Client exists and its credentials are being created.
     */
    CLIENT_CREATING_CREDENTIALS(30),

    /**
     * Badge client was created and credentials were created but not activated yet
     */
    CREDENTIALS_CREATED(40),

    /**
     * Credentials are waiting for activation.
     */
    CREDENTIALS_ACTIVATING(50),

    /**
     * Credentials are active and working
     */
    CREDENTIALS_ACTIVATED(60),

    /**
     * Client is refreshing it's credentials.
     */
    CREDENTIALS_REFRESHING(70),

    /**
     * Credentials were revoked
     */
    CREDENTIALS_REVOKED(80),

    /**
     * Credentials and client are being deleted.
     */
    CREDENTIALS_DELETING(90);

    companion object {
        /**
         * Values are spaced by ten, so unknown ones like 35 match no state. Then first throws
         * NoSuchElementException.
         */
        fun fromSerializationValue(value: Int): BadgeInternalState =
            entries.first { it.serializationValue == value }
    }
}

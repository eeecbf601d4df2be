package app.user

import credentials.UserIdentifiers as StoredUserIdentifiers
import vpn.identity.UserIdentifiers

/**
 * Mapper for the [UserIdentifiers] and the [StoredUserIdentifiers] classes.
 */
internal class UserIdentifiersMapper {

    /**
     * Convert a [UserIdentifiers] instance into a [StoredUserIdentifiers] instance.
     *
     * @param userIdentifiers A [UserIdentifiers] instance.
     * @return A [StoredUserIdentifiers] instance.
     */
    fun toStoredUserIdentifiers(
        userIdentifiers: UserIdentifiers,
    ): StoredUserIdentifiers =
        StoredUserIdentifiers(
            guid = userIdentifiers.guid,
            customerId = userIdentifiers.customerId,
        )

    /**
     * Convert a [StoredUserIdentifiers] instance into a [UserIdentifiers] instance.
     *
     * @param userIdentifiers A [StoredUserIdentifiers] instance.
     * @return A [UserIdentifiers] instance.
     */
    fun toUserIdentifiers(
        userIdentifiers: StoredUserIdentifiers,
    ): UserIdentifiers =
        UserIdentifiers(
            guid = userIdentifiers.guid,
            customerId = userIdentifiers.customerId,
        )
}

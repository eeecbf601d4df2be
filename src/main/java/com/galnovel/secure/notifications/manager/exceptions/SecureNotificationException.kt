/*
 * Defines a closed set of runtime exceptions for secure notification failures, so a when over
 * SecureNotificationException can cover the network, missing and malformed-response cases without
 * an else branch.
 */
package com.galnovel.secure.notifications.manager.exceptions

sealed class SecureNotificationException(message: String) : RuntimeException(message) {

    class NetworkErrorException(message: String = "Secure notification network request failed") :
        SecureNotificationException(message)

    class NotificationMissingException(message: String = "Secure notification not found") :
        SecureNotificationException(message)

    class MalformedNotificationResponseException(
        message: String = "Secure notification API response contains nulls"
    ) : SecureNotificationException(message)
}

package com.galnovel.appnotifications.manager.exceptions

/**
 * Base notification exception.
 */
sealed class NotificationException(message: String) : RuntimeException(message) {

    /**
     * Network exception.
     */
    class NetworkErrorException(
        message: String = "Notification network request failed"
    ) : NotificationException(message)

    /**
     * When the notification API response contains nulls.
     */
    class MalformedNotificationResponseException(
        message: String = "Notification API response contains nulls"
    ) : NotificationException(message)

    /**
     * Missing notification exception.
     */
    class NotificationMissingException(
        message: String = "Notification not found"
    ) : NotificationException(message)

}

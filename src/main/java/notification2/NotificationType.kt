/*
 * Defines a log tag with a single NOTIFICATION value.
 */
package notification2

import app.logging.LogTag

enum class NotificationType : LogTag {
    NOTIFICATION;
}

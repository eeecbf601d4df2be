package notification2

import app.logging.LogTag

enum class NotificationType : LogTag {
    NOTIFICATION;

    /**
     * The log tag is the constant's own name, "NOTIFICATION".
     */
    override fun getName(): String = name
}

package app.notify2

import app.logging.LogTag

enum class    NotificationCategory : LogTag
{
    // LogTag's name is met by the enum constant's own name.
    APP_NOTIFICATIONS
}

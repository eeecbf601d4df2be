package notification4

import app.logging.LogTag

// The tag name is the enum constant's own name.
enum class NotificationType : LogTag {
    /**
     * Renaming a constant therefore changes the tag it logs under.
     */
    STATUS_UPDATE,
    NETWORK
}

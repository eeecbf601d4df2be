/*
 * Enumerates data categories that can be used as log tags.
 */
package app.category

import app.logging.LogTag

enum class DataCategory : LogTag {
    APP_INFO,
    NETWORK
}

/*
 * Declares the single log tag used for data-storage messages.
 */
package app.storage

import app.logging.LogTag

enum class StorageLogCategory : LogTag {
    DATA_STORAGE;
}

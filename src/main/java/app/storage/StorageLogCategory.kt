package app.storage

import app.logging.LogTag

enum class StorageLogCategory : LogTag {
    DATA_STORAGE;

    /**
     * The log tag name is the constant's own name, e.g. "DATA_STORAGE".
     */
    override fun getName(): String {
        return name
    }

}

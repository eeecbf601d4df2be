package app.migration

import app.logging.LogTag

enum class MigrationStep: LogTag {
    DATA_STORAGE, MIGRATION;

    /**
     * The log tag is the constant's own name, e.g. DATA_STORAGE.
     */
    override fun getName(): String = name
}

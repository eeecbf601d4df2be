/*
 * Two log tags naming the data storage and migration stages.
 */
package app.migration

import app.logging.LogTag

enum class MigrationStep: LogTag {
    DATA_STORAGE, MIGRATION;
}

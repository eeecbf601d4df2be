/*
 * Room entity for usage_validation. The composite primary key allows one row per boot ID and
 * trigger.
 */
package app.usage

import androidx.room.Entity

@Entity(tableName = "usage_validation", primaryKeys = ["bootId", "trigger"])
data class DbUsageValidationRecord(
        val cellularInterfaces: String,
        val bootId: Int,
        val bootTimestamp: Long,
        val trigger: String,

        val timestamp: Long,
        val cellularUp: Long,
        val cellularDown: Long,
        val totalUp: Long,
        val totalDown: Long
)

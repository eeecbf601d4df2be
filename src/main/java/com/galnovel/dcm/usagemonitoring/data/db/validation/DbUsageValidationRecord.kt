/*
 * Holds one trigger-stamped snapshot of cellular and total up/down counters, tied to a boot id and
 * boot timestamp.
 */
package com.galnovel.dcm.usagemonitoring.data.db.validation

internal data class DbUsageValidationRecord(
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

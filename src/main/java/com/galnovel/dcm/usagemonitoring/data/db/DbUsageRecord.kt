/*
 * Models one stored usage row with boot identity, sums and start counters. Every end field is
 * nullable, so a row may lack an end reading.
 */
package com.galnovel.dcm.usagemonitoring.data.db

/**
 * id is a nullable var, so it can be set after construction.
 */
data class DbUsageRecord(
        var id: Long?,
        val cellularInterfaces: String,
        val bootId: Int,
        val bootTimestamp: Long,

        val cellularSum: Long,
        val totalSum: Long,

        val startTrigger: String,
        val startTimestamp: Long,
        val startCellularUp: Long,
        val startCellularDown: Long,
        val startTotalUp: Long,
        val startTotalDown: Long,

        val endTrigger: String?,
        val endTimestamp: Long?,
        val endCellularUp: Long?,
        val endCellularDown: Long?,
        val endTotalUp: Long?,
        val endTotalDown: Long?
)

/*
 * Exposes TrafficStats' mobile and total received and transmitted byte counters as instance
 * methods, each reading the counter anew per call.
 */
package app.database2

import android.net.TrafficStats

/**
 * Instance wrapper around the static [TrafficStats] calls.
 */
class TrafficStatsProvider {
    fun mobileRxBytes(): Long = TrafficStats.getMobileRxBytes()
    fun mobileTxBytes(): Long = TrafficStats.getMobileTxBytes()
    fun totalRxBytes(): Long = TrafficStats.getTotalRxBytes()
    fun totalTxBytes(): Long = TrafficStats.getTotalTxBytes()
}

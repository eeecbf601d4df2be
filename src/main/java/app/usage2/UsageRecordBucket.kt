/*
 * Gson-mapped pair of start and end records with summed counters.
 */
package app.usage2

import com.google.gson.annotations.SerializedName

data class UsageRecordBucket(
    @SerializedName("activeCellularInterfaces") val activeCellularInterfaces: Set<String>?,
    @SerializedName("start") val start: UsageRecord?,
    @SerializedName("end") val end: UsageRecord?,
    @SerializedName("cellularSum") val cellularSum: Long?,
    @SerializedName("totalSum") val totalSum: Long?
) {
    /**
     * Valid needs a complete start record and interfaces from the bucket or its start. End may be
     * absent.
     */
    fun isValid() = (activeCellularInterfaces != null || start?.activeCellularInterfaces != null) &&
        start != null && start.isComplete()
}

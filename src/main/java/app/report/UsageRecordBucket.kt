/*
 * Holds the usage between a start record and an optional end record, with the interface set and
 * the cellular and total sums supplied by the caller rather than derived here. The id is marked
 * @Transient, so Gson leaves it out of the JSON, yet it still takes part in equals and hashCode.
 */
package app.report

import com.google.gson.annotations.SerializedName

/**
 * Aggregated usage between a start record and an optional end record.
 */
class UsageRecordBucket(
    @Transient
    val id: Long?,
    @SerializedName("activeCellularInterfaces")
    val activeCellularInterfaces: Set<String>,
    @SerializedName("start")
    val start: UsageRecord,
    @SerializedName("end")
    val end: UsageRecord?,
    @SerializedName("cellularSum")
    val cellularSum: Long,
    @SerializedName("totalSum")
    val totalSum: Long
) {

    /**
     * Two buckets with identical serialized content but different ids are unequal, and a null end
     * equals only another null end.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageRecordBucket) return false

        if (id != other.id) return false
        if (activeCellularInterfaces != other.activeCellularInterfaces) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (cellularSum != other.cellularSum) return false
        if (totalSum != other.totalSum) return false

        return true
    }

    /**
     * A null id or a null end contributes 0 at its step.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + activeCellularInterfaces.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + cellularSum.hashCode()
        result = 31 * result + totalSum.hashCode()
        return result
    }

    override fun toString(): String {
        return "UsageRecordBucket(id=$id, activeCellularInterfaces=$activeCellularInterfaces, start=$start, end=$end, cellularSum=$cellularSum, totalSum=$totalSum)"
    }

}

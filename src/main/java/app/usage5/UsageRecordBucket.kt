/*
 * Spans usage from a start record to an optional end, with cellular and total sums. bucketId is a
 * transient field, so Gson and Java serialization skip it.
 */
package app.usage5

data class UsageRecordBucket(
        @Transient val bucketId: Long?,
        val activeCellularInterfaces: Set<String>,
        val start: UsageRecord,
        val end: UsageRecord?,
        val cellularSum: Long,
        val totalSum: Long) {

    override fun toString(): String {
        return """
        UsageRecordBucket{ 
            activeCellularInterfaces=$activeCellularInterfaces
            start=$start
            end=$end
            cellularSum=$cellularSum
            totalSum=$totalSum
          }
        """
    }
}

/*
 * Suspending source of a count, a start time and an end time, each possibly null.
 */
package time

import org.joda.time.DateTime

interface SuspendTimeSource {
    suspend fun getCount(): Int?
    suspend fun getStartTime() : DateTime?
    suspend fun getEndTime() : DateTime?
}

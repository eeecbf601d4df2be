/*
 * Base for usage query parameters. It derives start and end boundaries and two data-type flags
 * from the interval and dataType that subclasses supply.
 */
package app.usage.params

import org.joda.time.Interval
import timeline.DateTimeValue
import usagetypes.DataConnection

abstract class UsageParams {
    abstract val dataType: DataConnection?
    abstract val interval: Interval?
    val start get() = interval?.let { DateTimeValue(it.start) }
    val end get() = interval?.let { DateTimeValue(it.end) }
    val maxCount get() = Int.MAX_VALUE
    val isExcluded get() = false
    /**
     * A null dataType makes both flags false.
     */
    val isPrimaryDataType get() = dataType?.cellularData ?: false
    val isSecondaryDataType get() = dataType?.wifiData ?: false
}

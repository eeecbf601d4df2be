/*
 * Converts java.util time zones to Joda zones, applies the device default zone to formatters, and
 * builds intervals for the current and previous local day.
 */
package app.time

import timber.log.Timber
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval
import org.joda.time.format.DateTimeFormatter

object DateTimeUtils {

    @JvmStatic
    fun toDateTimeZone(timezone: TimeZone): DateTimeZone {
        return try {
            DateTimeZone.forTimeZone(timezone)
        } catch (ex: RuntimeException) {
            Timber.e(ex, "Could not find available timezone for %s", timezone)
            // If Joda cannot map the zone, this fixed raw offset is used instead, and it ignores
            // daylight saving.
            DateTimeZone.forOffsetMillis(timezone.rawOffset)
        }
    }

    @JvmStatic
    fun withDefaultZone(formatter: DateTimeFormatter): DateTimeFormatter {
        val zone = TimeZone.getDefault()
        return formatter.withZone(toDateTimeZone(zone))
    }

    @JvmStatic
    fun todayInterval(): Interval {
        val start = DateTime.now().withTimeAtStartOfDay()
        // The end is 23:59:59.999 of the same day, and Interval excludes its end, so that last
        // millisecond falls outside.
        val end = start.millisOfDay().withMaximumValue()
        return Interval(start, end)
    }

    @JvmStatic
    fun yesterdayInterval(): Interval {
        val start = DateTime.now().minusDays(1).withTimeAtStartOfDay()
        val end = start.millisOfDay().withMaximumValue()
        return Interval(start, end)
    }
}

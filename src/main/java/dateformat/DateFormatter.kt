/*
 * Formats Joda date-times with patterns read from string resources, in the given locale. Each
 * public method picks or combines resource patterns and sends them through formatWithPattern.
 * formatRelativeDateTime first swaps the date part for a localized "today" or "yesterday" word
 * when the time falls in those intervals.
 */
package dateformat

import android.content.res.Resources
import android.icu.text.RelativeDateTimeFormatter
import app.extensions.capitalize
import app.time.R
import app.time.DateTimeUtils.withDefaultZone as getTimeZoneAwareFormatter
import app.time.DateTimeUtils.todayInterval
import app.time.DateTimeUtils.yesterdayInterval
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.format.DateTimeFormat
import java.util.Locale

open class DateFormatter(
    private val resources: Resources,
    private val locale: Locale
) {

    /**
     * Single quotes make Joda print the text literally; without them a word such as "Today" would
     * be read as the pattern letters d, a and y.
     */
    private fun quote(s: String) = "'$s'"

    private fun formatWithPattern(time: DateTime, pattern: String): String {
        return getTimeZoneAwareFormatter(DateTimeFormat.forPattern(pattern))
                .withLocale(locale)
                .print(time)
    }

    private fun formatRelativeDay(direction: RelativeDateTimeFormatter.Direction): String {
        // THIS with DAY gives the locale's word for today and LAST gives yesterday; the result is
        // capitalized for the locale.
        return RelativeDateTimeFormatter.getInstance(locale)
                .format(direction, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
                .capitalize(locale)
    }

    open fun formatInterval(interval: Interval?): String {
        // A null interval makes both parts "", so they are equal and "" is returned.
        val start = interval?.let { formatShortDate(it.start) } ?: ""
        val end = interval?.let { formatShortDate(it.end) } ?: ""

        // When start and end print the same short date, only that one date is returned instead of
        // a range.
        return if (start != end) {
            resources.getString(R.string.date_range_format, start, end)
        } else {
            end
        }
    }

    open fun formatRelativeDateTime(epochMs: Long): String {
        val time = DateTime(epochMs)
        val timePart = resources.getString(R.string.time_format_short)
        val datePart = when {
            // The relative word is quoted because it replaces a pattern and would otherwise be
            // parsed as pattern letters.
            todayInterval().contains(time) -> quote(formatRelativeDay(RelativeDateTimeFormatter.Direction.THIS))
            yesterdayInterval().contains(time) -> quote(formatRelativeDay(RelativeDateTimeFormatter.Direction.LAST))
            else -> resources.getString(R.string.date_format_short)
        }
        // The date part goes first and the time part second into date_time_format, and the
        // combined string is used as one pattern.
        return formatWithPattern(time, resources.getString(R.string.date_time_format, datePart, timePart))
    }

    open fun formatTimeWithDate(epochMs: Long): String {
        val time = DateTime(epochMs)
        // Times less than half an hour before midnight get the midnight label.
        val timePart = if (time.plusMinutes(30).hourOfDay == 0) {
            quote(resources.getString(R.string.time_format_midnight))
        } else {
            resources.getString(R.string.time_format_hour)
        }
        val datePart = resources.getString(R.string.date_format_short)
        // Here the time part is passed first and the date part second, the reverse of
        // formatRelativeDateTime.
        return formatWithPattern(
            time,
            resources.getString(R.string.date_time_format, timePart, datePart)
        )
    }

    open fun formatShortDate(dateTime: DateTime): String {
        return formatWithPattern(dateTime, resources.getString(R.string.date_format_short))
    }

    open fun formatShortTime(dateTime: DateTime): String {
        return formatWithPattern(dateTime, resources.getString(R.string.time_format_short))
    }
}

package app.policy

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Interval

object DateUtils {

    /**
     * Returns an interval between the first day of current month at 00:00 (midnight)
     * and current month last day + the rest of day, from 0 to 999 millis of the day.
     *
     * @return an interval between current month start and end day.
     */
    @JvmStatic
    fun currentMonthInterval(): Interval {
        val currentTime = DateTime.now()
        // Uses the default time zone of DateTime.now(), so the month bounds are local midnight.
        val startDate = currentTime.dayOfMonth().withMinimumValue().withTimeAtStartOfDay()
        val endDate = currentTime.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue()
        return Interval(startDate, endDate)
    }

    /**
     * Returns an interval between current week monday at 00:00 (midnight)
     * and Sunday + the rest of day, from 0 to 999 millis of the day.
     *
     * @return an interval between current week start and end day.
     */
    @JvmStatic
    fun currentWeekInterval(): Interval {
        val currentTime = DateTime.now()
        // Joda's ISO weeks run Monday to Sunday, so the minimum day of the week is Monday.
        val startDate = currentTime.dayOfWeek().withMinimumValue().withTimeAtStartOfDay()
        val endDate = currentTime.dayOfWeek().withMaximumValue().millisOfDay().withMaximumValue()
        return Interval(startDate, endDate)
    }

    /**
     * Calculates the number of full elapsed days between two timestamps returning an integer value.
     *
     */
    @JvmStatic
    fun daysBetween(startDate: Long, endDate: Long): Int {
        val start = DateTime(startDate)
        val end = DateTime(endDate)
        // Counts whole days only and rounds toward zero: 47 hours apart gives 1, and an end before
        // the start gives a negative count.
        return Days.daysBetween(start, end).days
    }

    /**
     * Calculates the hours between two timestamps; the end is moved by 30 minutes so the
     * result is rounded to the nearest hour.
     */
    @JvmStatic
    fun hoursBetween(startDate: Long, endDate: Long): Int {
        val start = DateTime(startDate)
        // Example: 1h29m becomes 1h59m, giving 1; 1h30m becomes 2h00m, giving 2.
        val end = DateTime(endDate).plusMinutes(30)
        return Hours.hoursBetween(start, end).hours
    }

    /**
     * Given a timestamp we subtract one day from and it as DateTime then we return it as long
     * timestamp
     */
    @JvmStatic
    fun previousDayMillis(milliSeconds: Long): Long {
        // Subtracts a calendar day in local time, so across a DST change the result is 23 or 25
        // hours earlier.
        return DateTime(milliSeconds).minusDays(1).millis
    }

    /**
     * Given a timestamp we subtract one month from and it as DateTime then we return it as long
     * timestamp
     */
    @JvmStatic
    fun previousMonthMillis(milliSeconds: Long): Long {
        // Joda clamps to the shorter month: 31 March gives the last day of February.
        return DateTime(milliSeconds).minusMonths(1).millis
    }
}

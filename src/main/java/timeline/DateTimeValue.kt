package timeline

import app.time.DateTimeUtils.withDefaultZone
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/** A date and time as a request's query value: ISO 8601 in the device's zone. */
class DateTimeValue(private val dateTime: DateTime) {
    override fun toString(): String = withDefaultZone(ISODateTimeFormat.dateTime()).print(dateTime)
}

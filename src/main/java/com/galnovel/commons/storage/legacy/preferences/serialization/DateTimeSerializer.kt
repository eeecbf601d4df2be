/*
 * Gson adapter that writes a Joda DateTime as an ISO 8601 string with milliseconds and offset, and
 * parses such strings back. Both directions use the device's default time zone, which is looked up
 * again on each call.
 */
package com.galnovel.commons.storage.legacy.preferences.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import h10.a_2
import java.lang.reflect.Type
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

class DateTimeSerializer : JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): DateTime? =
        try {
            json?.let {
                // Input with any offset is accepted. The result is shifted into the default zone
                // and keeps the same instant.
                ISODateTimeFormat.dateTime().withDefaultZone().parseDateTime(it.asString)
            }
        } catch (e: NumberFormatException) {
            throw JsonParseException("Invalid date format", e)
        }

    override fun serialize(date: DateTime?, type: Type?, context: JsonSerializationContext?): JsonElement? =
        date?.let {
            val formatter = ISODateTimeFormat.dateTime().withDefaultZone()
            // Output follows yyyy-MM-dd'T'HH:mm:ss.SSSZZ, so a value in a UTC+1 zone ends with
            // +01:00.
            JsonPrimitive(formatter.print(it))
        }

    private fun DateTimeFormatter.withDefaultZone(): DateTimeFormatter =
        withZone(TimeZone.getDefault().toDateTimeZone())

    /**
     * When Joda cannot map the zone, it falls back to a fixed offset taken from rawOffset, which
     * ignores daylight saving. For example, rawOffset 3600000 gives +01:00 all year.
     */
    private fun TimeZone.toDateTimeZone(): DateTimeZone = try {
        DateTimeZone.forTimeZone(this)
    } catch (e: RuntimeException) {
        a_2.a.e(e, "Could not find available timezone for %s", this)
        DateTimeZone.forOffsetMillis(rawOffset);
    }
}

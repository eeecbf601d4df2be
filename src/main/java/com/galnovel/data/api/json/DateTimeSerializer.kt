/*
 * Gson adapter for Joda DateTime that reads and writes ISO 8601 strings through a formatter
 * wrapped by DateTimeFormats.zonedDateTimeFormatter. Each call builds the formatter anew, and null
 * maps to null in both directions.
 */
package com.galnovel.data.api.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import util.DateTimeFormats

/**
 * Serializer which can serialize {@link org.joda.time.DateTime} objects in custom format.
 */
class DateTimeSerializer : JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, type: Type, context: JsonDeserializationContext): DateTime? = try {
        json?.let {
            // ISODateTimeFormat.dateTime is the full pattern with milliseconds and offset,
            // yyyy-MM-dd'T'HH:mm:ss.SSSZZ.
            val format = ISODateTimeFormat.dateTime()
            DateTimeFormats.zonedDateTimeFormatter(format).parseDateTime(json.asString)
        }
    } catch (e: NumberFormatException) {
        throw JsonParseException("Invalid date format", e)
    }

    /**
     * The formatter is set up the same way as in deserialize, so strings printed here can be
     * parsed back there.
     */
    override fun serialize(date: DateTime?, type: Type, context: JsonSerializationContext): JsonElement? = date?.let {
        val format = ISODateTimeFormat.dateTime()
        JsonPrimitive(DateTimeFormats.zonedDateTimeFormatter(format).print(date))
    }
}

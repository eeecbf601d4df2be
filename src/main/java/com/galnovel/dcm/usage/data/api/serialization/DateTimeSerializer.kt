/*
 * Converts Joda DateTime to and from ISO 8601 text for Gson, and passes null through unchanged.
 * Both directions use the same formatter, adjusted by withDefaultZone.
 */
package com.galnovel.dcm.usage.data.api.serialization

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
import app.time.DateTimeUtils.withDefaultZone

class DateTimeSerializer : JsonDeserializer<DateTime?>, JsonSerializer<DateTime> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement?, type: Type, context: JsonDeserializationContext?) = try {
    // The input must match yyyy-MM-dd'T'HH:mm:ss.SSSZZ, including milliseconds and an offset.
    // Malformed text throws IllegalArgumentException, which is rewrapped as JsonParseException.
    json?.let { withDefaultZone(ISODateTimeFormat.dateTime()).parseDateTime(json.asString) }
  } catch (e: IllegalArgumentException) {
    throw JsonParseException("Invalid date format", e)
  }

  override fun serialize(date: DateTime?, type: Type?, context: JsonSerializationContext?) =
      date?.let { JsonPrimitive(withDefaultZone(ISODateTimeFormat.dateTime()).print(date)) }
}

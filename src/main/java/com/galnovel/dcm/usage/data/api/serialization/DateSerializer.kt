/*
 * Converts java.util.Date to and from a JSON number of epoch milliseconds for Gson, and passes
 * null through unchanged in both directions.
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
import java.util.Date

class DateSerializer : JsonDeserializer<Date?>, JsonSerializer<Date> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement?, type: Type, context: JsonDeserializationContext?) = try {
    // A value of 1500 becomes a Date 1.5 seconds after the epoch. Text that is not a long throws
    // NumberFormatException, which is rewrapped below as a Gson parse error.
    json?.let { Date(json.asLong) }
  } catch (e: NumberFormatException) {
    throw JsonParseException("Invalid date format", e)
  }

  override fun serialize(date: Date?, type: Type?, context: JsonSerializationContext?) =
      date?.let { JsonPrimitive(date.time) }
}

/*
 * Gson adapter that stores a Date as its epoch milliseconds in a JSON number and reads it back.
 * Null maps to null in both directions, so Date(1500) round-trips through 1500.
 */
package com.galnovel.commons.storage.legacy.preferences.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class DateSerializer : JsonDeserializer<Date>, JsonSerializer<Date> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Date? =
        try {
            // A non-numeric string makes asLong throw NumberFormatException, which is rethrown as
            // JsonParseException with the cause kept.
            json?.let { Date(it.asLong) }
        } catch (e: NumberFormatException) {
            throw JsonParseException("Invalid date format", e)
        }

    override fun serialize(date: Date?, type: Type?, context: JsonSerializationContext?): JsonElement? =
        date?.let { JsonPrimitive(it.time) }
}

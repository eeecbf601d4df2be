/*
 * Gson adapter that maps java.util.Date to and from a JSON number of epoch milliseconds, with null
 * passing through as null both ways.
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
import java.util.Date

class DateSerializer : JsonDeserializer<Date>, JsonSerializer<Date> {

    override fun deserialize(json: JsonElement?, type: Type, context: JsonDeserializationContext): Date? = try {
        json?.let { Date(it.asLong) }
    } catch (e: NumberFormatException) {
        throw JsonParseException("Invalid date format", e)
    }

    override fun serialize(date: Date?, type: Type, context: JsonSerializationContext): JsonElement? = date?.let {
        JsonPrimitive(date.time)
    }

}

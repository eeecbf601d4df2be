/*
 * Converts Joda-Time Interval values to and from one JSON string for Gson, writing the interval's
 * own toString form and reading it back through the Interval string constructor.
 */
package com.galnovel.data.api.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.Interval;

public class IntervalSerializer implements JsonDeserializer<Interval>, JsonSerializer<Interval> {
    IntervalSerializer() {
    }

    @Override
    public Interval deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element gives a null interval; only an IllegalArgumentException from parsing is
        // wrapped as a JsonParseException carrying the cause.
        try {
            return (json != null) ? new Interval(json.getAsString()) : null;
        } catch (IllegalArgumentException e) {
            throw new JsonParseException("Invalid interval format", e);
        }
    }

    @Override
    public JsonElement serialize(Interval src, Type typeOfSrc, JsonSerializationContext context) {
        return (src != null) ? new JsonPrimitive(src.toString()) : null;
    }
}

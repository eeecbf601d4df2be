/*
 * Converts Joda Interval values to and from JSON strings for Gson. It writes the Interval's own
 * toString form and parses it back with the Interval string constructor, so a written value reads
 * back as an equal interval.
 */
package com.galnovel.dcm.usage.data.api.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.Interval;

/**
 * Json Serializer class for serializing joda intervals
 */
public class IntervalSerializer implements JsonDeserializer<Interval>, JsonSerializer<Interval> {

    /**
     * Package-private, so IntervalSerializerFactory in this package creates the instances.
     */
    IntervalSerializer() {

    }

    @Override
    public Interval deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json != null) {
            try {
                return new Interval(json.getAsString());
            } catch (IllegalArgumentException e) {
                throw new JsonParseException("Invalid interval format", e);
            }
        }
        return null;
    }

    @Override
    public JsonElement serialize(Interval src, Type typeOfSrc, JsonSerializationContext context) {
        if (src != null) {
            return new JsonPrimitive(src.toString());
        } else {
            return null;
        }
    }
}

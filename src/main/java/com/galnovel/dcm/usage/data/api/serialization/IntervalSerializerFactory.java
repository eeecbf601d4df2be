/*
 * Lets code outside this package obtain IntervalSerializer instances, because the serializer's
 * constructor is package-private.
 */
package com.galnovel.dcm.usage.data.api.serialization;

/**
 * Creates new {@link IntervalSerializer} instances
 */
public final class IntervalSerializerFactory {

    public static IntervalSerializer createIntervalSerializer() {
        return new IntervalSerializer();
    }
}

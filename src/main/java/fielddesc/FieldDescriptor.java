package fielddesc;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a field by its name and its annotation properties.
 *
 * It is the caller's responsibility that the name
 * is not null.
 */
public final class FieldDescriptor {

    private final String name;
    /**
     * Keyed by annotation type, so each type holds at most one value, and getProperty's unchecked
     * cast relies on the key matching its value's type.
     */
    private final Map<Class<?>, Object> properties;

    public static Builder builder(String caption){
        return new Builder(caption);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when no annotation of that type was added.
     */
    public <T extends Annotation> T getProperty(Class<T> clazz){
        //noinspection unchecked
        return (T) properties.get(clazz);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof FieldDescriptor)) return false;

        FieldDescriptor fieldDescriptor = (FieldDescriptor) o;

        // Equality and hashCode use the same two fields, so equal descriptors always hash alike; a
        // null name throws NullPointerException here.
        return name.equals(fieldDescriptor.name)
                && properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                '}';
    }

    /** Private constructor; use the builder. */
    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Builder for the field description.
     */
    public static final class Builder {
        private final String name;
        private Map<Class<?>, Object> properties = null;
        /**
         * Use FieldDescriptor#builder to create a builder;
         * it is the caller's responsibility that the name is not null.
         */
        Builder(String name){
            this.name = name;
        }

        /** Returns the built {@link FieldDescriptor}*/
        public FieldDescriptor build() {
            // Copying the map keeps later addProperty calls on this builder from changing
            // descriptors already built; with no properties the shared empty map is used.
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.emptyMap()
                            : Collections.unmodifiableMap(new HashMap<>(properties))
            );
        }

        /** Adds a custom property */
        public <T extends Annotation> Builder addProperty(T property){
            if (properties == null){
                properties = new HashMap<>();
            }
            // A second annotation of the same type replaces the first; a null property throws
            // NullPointerException.
            properties.put(property.annotationType(), property);
            return this;
        }
    }
}

/*
 * Immutable pair of id and type strings that Gson reads and writes under the keys "id" and "type".
 * equals compares both fields null-safely and requires exactly the same class, so a subclass
 * instance never equals a base instance. hashCode hashes the same two fields, so equal identities
 * hash alike.
 */
package com.galnovel.interfaces.secure.mitm.detection.api.model;

public class InterfaceIdentity {

    @com.google.gson.annotations.SerializedName("id")
    private final String id;
    @com.google.gson.annotations.SerializedName("type")
    private final String type;

    public InterfaceIdentity(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InterfaceIdentity other = (InterfaceIdentity) o;
        return java.util.Objects.equals(id, other.id) &&
                java.util.Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, type);
    }
}

/*
 * Name and IP address pair serialized by Gson under "name" and "ipAddress". equals and hashCode
 * use both fields, compare them null-safely and require exactly the same class.
 */
package com.galnovel.interfaces.secure.mitm.detection.api.model;

public class NetworkEndpoint {

    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.SerializedName("ipAddress")
    private String ipAddress;

    /**
     * Leaves both fields null, and with no setters only reflection, such as Gson's field binding,
     * can fill them afterwards.
     */
    public NetworkEndpoint() {}

    public NetworkEndpoint(String name, String ipAddress) {
        this.name = name;
        this.ipAddress = ipAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NetworkEndpoint other = (NetworkEndpoint) o;
        return java.util.Objects.equals(name, other.name) &&
                java.util.Objects.equals(ipAddress, other.ipAddress);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, ipAddress);
    }
}

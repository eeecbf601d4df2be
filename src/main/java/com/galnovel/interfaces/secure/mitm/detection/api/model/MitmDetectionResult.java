/*
 * Abstract Gson-serialized detection result holding a network interface identity and a device
 * endpoint, with subclasses supplying the detection name and whether it fired. networkInterface is
 * protected and non-final, so subclasses may replace it, while deviceInterface is fixed at
 * construction and has no getter.
 */
package com.galnovel.interfaces.secure.mitm.detection.api.model;

public abstract class MitmDetectionResult {

    @com.google.gson.annotations.SerializedName("networkInterface")
    protected InterfaceIdentity networkInterface;

    @com.google.gson.annotations.SerializedName("deviceInterface")
    private final NetworkEndpoint deviceInterface;

    public MitmDetectionResult(InterfaceIdentity networkInterface, NetworkEndpoint deviceInterface) {
        this.networkInterface = networkInterface;
        this.deviceInterface = deviceInterface;
    }

    public InterfaceIdentity getNetworkInterface() {
        return networkInterface;
    }

    public abstract String getDetectionName();

    public abstract boolean isDetected();

}

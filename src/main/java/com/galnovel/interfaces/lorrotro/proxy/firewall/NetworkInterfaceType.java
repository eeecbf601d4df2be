package com.galnovel.interfaces.lorrotro.proxy.firewall;

/**
 * Available network interface types for lorrotro.
 */
public enum NetworkInterfaceType {
    /**
     * Switches over these values should also cover UNKNOWN.
     */
    CELLULAR,
    WIFI,
    UNKNOWN
}

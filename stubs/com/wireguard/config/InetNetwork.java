/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): an address with its prefix length. */
package com.wireguard.config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

/**
 * Bad text gives an IllegalArgumentException here, where the library's parse throws its checked
 * ParseException.
 */
public final class InetNetwork {

    private final InetAddress address;
    private final int mask;

    private InetNetwork(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    /** Parses "address/mask"; without a mask the whole address counts (32 or 128 bits). */
    public static InetNetwork parse(String network) {
        int slash = network.indexOf('/');
        InetAddress address = InetEndpoint.literal(slash < 0 ? network : network.substring(0, slash));
        int bits = address.getAddress().length * 8;
        int mask = slash < 0 ? bits : Integer.parseInt(network.substring(slash + 1).trim());
        if (mask < 0 || mask > bits) {
            throw new IllegalArgumentException("Invalid network mask: " + network);
        }
        return new InetNetwork(address, mask);
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getMask() {
        return mask;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InetNetwork && address.equals(((InetNetwork) other).address) && mask == ((InetNetwork) other).mask;
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, mask);
    }

    @Override
    public String toString() {
        return address.getHostAddress() + '/' + mask;
    }
}

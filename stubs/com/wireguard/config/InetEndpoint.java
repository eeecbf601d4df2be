/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): a peer's host and port. */
package com.wireguard.config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

public final class InetEndpoint {

    private final String host;
    private final int port;

    private InetEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Parses "host:port", the host of an IPv6 address in brackets. */
    public static InetEndpoint parse(String endpoint) {
        int colon = endpoint.lastIndexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("Endpoint has no port: " + endpoint);
        }
        String host = endpoint.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        return new InetEndpoint(host, Integer.parseInt(endpoint.substring(colon + 1)));
    }

    /** An address given as digits, read without any DNS lookup. */
    static InetAddress literal(String address) {
        String trimmed = address.trim();
        if (!trimmed.matches("[0-9a-fA-F.:]+")) {
            throw new IllegalArgumentException("Not a numeric address: " + address);
        }
        try {
            return InetAddress.getByName(trimmed);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The endpoint with its host looked up to an address, or empty when the lookup fails. */
    public java.util.Optional<InetEndpoint> getResolved() {
        try {
            return java.util.Optional.of(new InetEndpoint(InetAddress.getByName(host).getHostAddress(), port));
        } catch (UnknownHostException e) {
            return java.util.Optional.empty();
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InetEndpoint && host.equals(((InetEndpoint) other).host) && port == ((InetEndpoint) other).port;
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port);
    }

    @Override
    public String toString() {
        return (host.contains(":") ? '[' + host + ']' : host) + ':' + port;
    }
}

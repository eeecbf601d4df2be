/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): a peer of a configuration. */
package com.wireguard.config;

import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * The stub carries no preshared key or persistent keepalive, which the library's Peer holds and
 * writes in toWgQuickString. Bad input throws IllegalArgumentException here, where the library
 * throws its checked BadConfigException.
 */
public final class Peer {

    private final Set<InetNetwork> allowedIps;
    private final Optional<InetEndpoint> endpoint;
    private final Key publicKey;

    private Peer(Builder builder) {
        allowedIps = Collections.unmodifiableSet(new LinkedHashSet<>(builder.allowedIps));
        endpoint = Optional.ofNullable(builder.endpoint);
        publicKey = builder.publicKey;
    }

    public Set<InetNetwork> getAllowedIps() {
        return allowedIps;
    }

    public Optional<InetEndpoint> getEndpoint() {
        return endpoint;
    }

    public Key getPublicKey() {
        return publicKey;
    }

    /** The peer as the [Peer] section of a wg-quick file gives it. */
    public String toWgQuickString() {
        StringBuilder text = new StringBuilder();
        if (!allowedIps.isEmpty()) {
            text.append("AllowedIPs = ").append(String.join(", ", allowedIps.stream().map(Object::toString).toArray(String[]::new))).append('\n');
        }
        endpoint.ifPresent(value -> text.append("Endpoint = ").append(value).append('\n'));
        text.append("PublicKey = ").append(publicKey.toBase64()).append('\n');
        return text.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Peer && allowedIps.equals(((Peer) other).allowedIps)
                && endpoint.equals(((Peer) other).endpoint) && publicKey.equals(((Peer) other).publicKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(allowedIps, endpoint, publicKey);
    }

    @Override
    public String toString() {
        return "(Peer " + publicKey.toBase64() + ")";
    }

    public static final class Builder {
        private final Set<InetNetwork> allowedIps = new LinkedHashSet<>();
        private InetEndpoint endpoint;
        private Key publicKey;

        public Builder addAllowedIps(Collection<InetNetwork> networks) {
            allowedIps.addAll(networks);
            return this;
        }

        /** An empty text leaves the peer without an endpoint. */
        public Builder parseEndpoint(String endpoint) {
            this.endpoint = endpoint.isEmpty() ? null : InetEndpoint.parse(endpoint);
            return this;
        }

        public Builder parsePublicKey(String publicKey) {
            try {
                return setPublicKey(Key.fromBase64(publicKey));
            } catch (KeyFormatException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public Builder setPublicKey(Key publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Peer build() {
            if (publicKey == null) {
                throw new IllegalArgumentException("Peers must have a public key");
            }
            return new Peer(this);
        }
    }
}

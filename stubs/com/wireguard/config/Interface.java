/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): the tunnel interface of a configuration. */
package com.wireguard.config;

import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;
import com.wireguard.crypto.KeyPair;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * The stub has no listen port and never any excluded applications, since its builder has neither a
 * listen-port nor an exclude method, where the library's Interface keeps both. Its build and parse
 * methods throw IllegalArgumentException, where the library throws its checked BadConfigException.
 */
public final class Interface {

    private final Set<InetNetwork> addresses;
    private final Set<InetAddress> dnsServers;
    private final Set<String> includedApplications;
    private final Set<String> excludedApplications;
    private final KeyPair keyPair;
    private final Optional<Integer> mtu;

    private Interface(Builder builder) {
        addresses = Collections.unmodifiableSet(new LinkedHashSet<>(builder.addresses));
        dnsServers = Collections.unmodifiableSet(new LinkedHashSet<>(builder.dnsServers));
        includedApplications = Collections.unmodifiableSet(new LinkedHashSet<>(builder.includedApplications));
        excludedApplications = Collections.unmodifiableSet(new LinkedHashSet<>(builder.excludedApplications));
        keyPair = builder.keyPair;
        mtu = Optional.ofNullable(builder.mtu);
    }

    public Set<InetNetwork> getAddresses() {
        return addresses;
    }

    public Set<InetAddress> getDnsServers() {
        return dnsServers;
    }

    public Set<String> getIncludedApplications() {
        return includedApplications;
    }

    public Set<String> getExcludedApplications() {
        return excludedApplications;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public Optional<Integer> getListenPort() {
        return Optional.empty();
    }

    public Optional<Integer> getMtu() {
        return mtu;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Interface)) {
            return false;
        }
        Interface that = (Interface) other;
        return addresses.equals(that.addresses) && dnsServers.equals(that.dnsServers)
                && includedApplications.equals(that.includedApplications) && excludedApplications.equals(that.excludedApplications)
                && Objects.equals(keyPair == null ? null : keyPair.getPrivateKey(), that.keyPair == null ? null : that.keyPair.getPrivateKey())
                && mtu.equals(that.mtu);
    }

    @Override
    public int hashCode() {
        return Objects.hash(addresses, dnsServers, includedApplications, excludedApplications, mtu);
    }

    @Override
    public String toString() {
        return "(Interface " + addresses + ")";
    }

    public static final class Builder {
        private final Set<InetNetwork> addresses = new LinkedHashSet<>();
        private final Set<InetAddress> dnsServers = new LinkedHashSet<>();
        private final Set<String> includedApplications = new LinkedHashSet<>();
        private final Set<String> excludedApplications = new LinkedHashSet<>();
        private KeyPair keyPair;
        private Integer mtu;

        public Builder addAddresses(Collection<InetNetwork> networks) {
            addresses.addAll(networks);
            return this;
        }

        /** A comma-separated list of numeric DNS server addresses. */
        public Builder parseDnsServers(String servers) {
            for (String server : servers.split(",")) {
                if (!server.trim().isEmpty()) {
                    dnsServers.add(InetEndpoint.literal(server));
                }
            }
            return this;
        }

        public Builder parsePrivateKey(String privateKey) {
            try {
                return setKeyPair(new KeyPair(Key.fromBase64(privateKey)));
            } catch (KeyFormatException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public Builder setKeyPair(KeyPair keyPair) {
            this.keyPair = keyPair;
            return this;
        }

        public Builder setMtu(int mtu) {
            this.mtu = mtu;
            return this;
        }

        public Builder includeApplications(Collection<String> applications) {
            includedApplications.addAll(applications);
            return this;
        }

        public Interface build() {
            if (keyPair == null) {
                throw new IllegalArgumentException("Interfaces must have a private key");
            }
            return new Interface(this);
        }
    }
}

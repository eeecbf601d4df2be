/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): a tunnel's interface and its peers. */
package com.wireguard.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The stub only holds a built configuration: unlike the library's Config, it has no parse from
 * wg-quick text and no toWgQuickString or toWgUserspaceString.
 */
public final class Config {

    private final Interface interfaze;
    private final List<Peer> peers;

    private Config(Builder builder) {
        interfaze = builder.interfaze;
        peers = Collections.unmodifiableList(new ArrayList<>(builder.peers));
    }

    public Interface getInterface() {
        return interfaze;
    }

    public List<Peer> getPeers() {
        return peers;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Config && interfaze.equals(((Config) other).interfaze) && peers.equals(((Config) other).peers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(interfaze, peers);
    }

    @Override
    public String toString() {
        return "(Config " + interfaze + " (" + peers.size() + " peers))";
    }

    public static final class Builder {
        private final List<Peer> peers = new ArrayList<>();
        private Interface interfaze;

        public Builder addPeer(Peer peer) {
            peers.add(peer);
            return this;
        }

        public Builder addPeers(Collection<Peer> added) {
            peers.addAll(added);
            return this;
        }

        public Builder setInterface(Interface interfaze) {
            this.interfaze = interfaze;
            return this;
        }

        public Config build() {
            if (interfaze == null) {
                throw new IllegalArgumentException("An [Interface] section is required");
            }
            return new Config(this);
        }
    }
}

/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): the bytes and handshakes of a tunnel's peers. */
package com.wireguard.android.backend;

import com.wireguard.crypto.Key;

import java.util.LinkedHashMap;
import java.util.Map;

public class Statistics {

    public record PeerStats(long rxBytes, long txBytes, long latestHandshakeEpochMillis) {
    }

    private final Map<Key, PeerStats> stats = new LinkedHashMap<>();

    void add(Key key, PeerStats peerStats) {
        stats.put(key, peerStats);
    }

    public Key[] peers() {
        return stats.keySet().toArray(new Key[0]);
    }

    public PeerStats peer(Key key) {
        return stats.get(key);
    }

    public long totalRx() {
        return stats.values().stream().mapToLong(PeerStats::rxBytes).sum();
    }

    public long totalTx() {
        return stats.values().stream().mapToLong(PeerStats::txBytes).sum();
    }
}

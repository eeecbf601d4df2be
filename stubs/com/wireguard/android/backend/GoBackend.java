/*
 * Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): the backend
 * that runs wireguard-go in a VPN service. The tunnel itself is native code on a device, so here
 * each tunnel's state and configuration are kept and reported, and no packets flow.
 */
package com.wireguard.android.backend;

import android.content.Context;
import android.net.VpnService;

import com.wireguard.config.Config;
import com.wireguard.config.Peer;

import java.util.HashMap;
import java.util.Map;

public final class GoBackend {

    /** The VPN service that the backend runs its tunnels in. */
    public static class VpnService extends android.net.VpnService {
    }

    private final Context context;
    private final Map<String, Config> upTunnels = new HashMap<>();

    public GoBackend(Context context) {
        this.context = context;
    }

    public Tunnel.State getState(Tunnel tunnel) {
        return upTunnels.containsKey(tunnel.getName()) ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    public Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws BackendException {
        Tunnel.State current = getState(tunnel);
        Tunnel.State wanted = state == Tunnel.State.TOGGLE ? (current == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP) : state;
        if (wanted == Tunnel.State.UP) {
            if (config == null) {
                throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
            }
            if (android.net.VpnService.prepare(context) != null) {
                throw new BackendException(BackendException.Reason.VPN_NOT_AUTHORIZED);
            }
            upTunnels.put(tunnel.getName(), config);
        } else {
            upTunnels.remove(tunnel.getName());
        }
        if (wanted != current) {
            tunnel.onStateChange(wanted);
        }
        return wanted;
    }

    /** Each peer of a tunnel that is up, with no bytes moved and no handshake yet. */
    public Statistics getStatistics(Tunnel tunnel) {
        Statistics statistics = new Statistics();
        Config config = upTunnels.get(tunnel.getName());
        if (config != null) {
            for (Peer peer : config.getPeers()) {
                statistics.add(peer.getPublicKey(), new Statistics.PeerStats(0, 0, 0));
            }
        }
        return statistics;
    }

    /** No VPN service runs on this host. */
    public VpnService getVpnService() {
        return null;
    }
}

/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): a tunnel state change that the backend refused. */
package com.wireguard.android.backend;

public final class BackendException extends Exception {

    public enum Reason { TUNNEL_MISSING_CONFIG, VPN_NOT_AUTHORIZED }

    private final Reason reason;

    public BackendException(Reason reason) {
        super(reason.name());
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}

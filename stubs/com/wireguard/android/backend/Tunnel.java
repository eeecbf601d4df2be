/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): a named tunnel told of its state changes. */
package com.wireguard.android.backend;

public interface Tunnel {

    enum State { DOWN, TOGGLE, UP }

    String getName();

    void onStateChange(State newState);
}

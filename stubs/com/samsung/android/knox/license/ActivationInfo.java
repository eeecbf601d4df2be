/* Stand-in for the Samsung Knox SDK's licence ActivationInfo (a device SDK, not served). */
package com.samsung.android.knox.license;

public class ActivationInfo {
    public enum State { ACTIVE, EXPIRED, TERMINATED }

    private final State state;

    public ActivationInfo(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}

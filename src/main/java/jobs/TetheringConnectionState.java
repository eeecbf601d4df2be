/*
 * Compares the live tethering state from a TetheringStatusSource with a boolean stored in
 * preferences under one fixed key. isEnabled reads the live source, while setEnabled,
 * syncWithConnectionStatus and clearDevicesConnected write or remove the stored value that
 * getConnectionChange compares against.
 */
package jobs;

import app.prefs.PreferencesStore;
import flags.BooleanToggle;
import flags.TetheringStatusSource;
import kotlin.Pair;

public class TetheringConnectionState implements BooleanToggle {
    private final TetheringStatusSource connectionStatus;
    private final PreferencesStore preferences;

    TetheringConnectionState(
        TetheringStatusSource connectionStatus,
        PreferencesStore preferences
    ) {
        this.connectionStatus = connectionStatus;
        this.preferences = preferences;
    }

    private boolean hasDevicesConnected() {
        // A missing key reads as false, so after clearDevicesConnected an active connection counts
        // as a change.
        return preferences.getBoolean(
            "com.galnovel.manager.TetheringManager.DevicesConnected",
            false
        );
    }

    @Override
    public boolean isEnabled() {
        return connectionStatus.isActive();
    }

    @Override
    public void setEnabled(boolean enabled) {
        preferences.putBoolean(
            "com.galnovel.manager.TetheringManager.DevicesConnected",
            enabled
        );
    }

    /**
     * Clears prefs value.
     */
    public void clearDevicesConnected() {
        preferences.remove("com.galnovel.manager.TetheringManager.DevicesConnected");
    }

    /**
     * Returns the current connection status and whether it differs from the stored one.
     */
    public Pair<Boolean, Boolean> getConnectionChange() {
        boolean currentStatus = connectionStatus.isActive();
        boolean hasDevicesConnected = hasDevicesConnected();
        // The first element is the live state, the second is true when it differs from the stored
        // one; e.g. live true with stored false gives (true, true). Nothing is stored here, so
        // repeated calls keep reporting the change until syncWithConnectionStatus runs.
        return new Pair<>(currentStatus, currentStatus != hasDevicesConnected);
    }

    /**
     * Stores the current connection status.
     */
    public void syncWithConnectionStatus() {
        setEnabled(connectionStatus.isActive());
    }
}

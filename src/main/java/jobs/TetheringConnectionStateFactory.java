/*
 * Static entry point that builds a TetheringConnectionState, giving callers outside the jobs
 * package access to its package-private constructor.
 */
package jobs;

import app.prefs.PreferencesStore;
import flags.TetheringStatusSource;

public final class TetheringConnectionStateFactory {
    /**
     * Creates new TetheringConnectionState instance.
     * */
    public static TetheringConnectionState create(
        TetheringStatusSource connectionStatus,
        PreferencesStore preferencesStore
    ) {
        return new TetheringConnectionState(connectionStatus, preferencesStore);
    }
}

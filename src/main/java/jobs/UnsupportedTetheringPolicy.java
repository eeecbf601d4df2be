/*
 * ConnectionStatus used where tethering cannot be controlled: each call only logs a warning,
 * isCaptivePortal reports true, and observeStatus emits false without touching any device policy.
 */
package jobs;

import app.network7.ConnectionStatus;
import app.logging.Logger;
import io.reactivex.rxjava3.core.Single;

public class UnsupportedTetheringPolicy implements ConnectionStatus {
    UnsupportedTetheringPolicy() {}

    @Override
    public boolean isCaptivePortal() {
        Logger.w("disableTetheringPolicy::operation not supported");
        return true;
    }

    @Override
    public Single<Boolean> observeStatus() {
        Logger.w("updateTetheringPolicy::operation not supported");
        return Single.just(false);
    }
}

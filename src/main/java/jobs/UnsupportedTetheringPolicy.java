package jobs;

import app.network7.ConnectionStatus;
import logging.Logger;
import lw.y_2;

/**
 * Used where tethering cannot be controlled. No device calls are made; each method only logs a
 * warning.
 */
public class UnsupportedTetheringPolicy implements ConnectionStatus {
    UnsupportedTetheringPolicy() {}

    @Override
    public boolean isCaptivePortal() {
        Logger.warn("disableTetheringPolicy::operation not supported");
        return true;
    }

    @Override
    public y_2<Boolean> observeStatus() {
        Logger.warn("updateTetheringPolicy::operation not supported");
        return y_2.p(false);
    }
}

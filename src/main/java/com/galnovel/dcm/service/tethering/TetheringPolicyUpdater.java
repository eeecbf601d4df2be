package com.galnovel.dcm.service.tethering;

import h10.a_2;

import app.network7.ConnectionStatus;

/**
 * Observes connection status and keeps the subscription, so that stop() can cancel it.
 */
public class TetheringPolicyUpdater implements TetheringController {
    private final ConnectionStatus tetheringStateSource;

    ow.b_2 disposable;

    TetheringPolicyUpdater(ConnectionStatus tetheringStateSource) {
        this.tetheringStateSource = tetheringStateSource;
    }

    private void setDisposable(ow.b_2 disposable) {
        this.disposable = disposable;
    }

    private static void logPolicyChange(Boolean changed) {
        a_2.d("did tethering policy change? : %b", changed);
    }

    @Override
    public lw.b_2 getConnection() {
        return tetheringStateSource.observeStatus()
                .g(this::setDisposable)
                .h(TetheringPolicyUpdater::logPolicyChange)
                .o();
    }

    @Override
    public void stop() {
        // Cleared to null after d() is called, so a second stop() does nothing.
        if (disposable != null) {
            disposable.d();
            disposable = null;
        }
    }
}

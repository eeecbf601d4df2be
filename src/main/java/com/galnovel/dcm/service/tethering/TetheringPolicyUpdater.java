/*
 * Turns the connection status source into a Completable. Each subscription records its Disposable,
 * and the emitted Boolean is logged and dropped, so subscribers see only completion or error.
 * stop() disposes the most recently recorded subscription.
 */
package com.galnovel.dcm.service.tethering;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import timber.log.Timber;

import app.network7.ConnectionStatus;

public class TetheringPolicyUpdater implements TetheringController {
    private final ConnectionStatus tetheringStateSource;

    /**
     * Holds only the latest subscription; a second subscribe overwrites it, so stop() disposes
     * only that one.
     */
    Disposable disposable;

    TetheringPolicyUpdater(ConnectionStatus tetheringStateSource) {
        this.tetheringStateSource = tetheringStateSource;
    }

    private void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    private static void logPolicyChange(Boolean changed) {
        Timber.d("did tethering policy change? : %b", changed);
    }

    @Override
    public Completable getConnection() {
        return tetheringStateSource.observeStatus()
                .doOnSubscribe(this::setDisposable)
                .doOnSuccess(TetheringPolicyUpdater::logPolicyChange)
                .ignoreElement();
    }

    @Override
    public void stop() {
        // Cleared to null after dispose() is called, so a second stop() does nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}

/*
 * Performs one tethering check. createTethering wraps runCheck in a Completable; runCheck reads
 * the trigger written by ApJobServiceBase.createExtras and asks the store for a state flag and a
 * change flag. It then sends an analytics event and notifies the policy handler when either flag
 * is set.
 */
package com.galnovel.dcm.service.job;

import android.app.job.JobParameters;

import androidx.annotation.NonNull;

import app.analytics2.AnalyticsLogger;

import com.galnovel.interfaces.status.StatusUpdateType;

import io.reactivex.rxjava3.core.Completable;
import kotlin.Pair;

import timber.log.Timber;

import jobs.TetheringConnectionState;

import listeners.ObserverState;

public class ApTetheringCheckJob implements TetheringJobFactory {
    private final TetheringConnectionState tetheringStore;
    private final AnalyticsLogger analytics;
    private final ObserverState policyHandler;

    ApTetheringCheckJob(TetheringConnectionState tetheringStore,
                        AnalyticsLogger analytics,
                        ObserverState policyHandler) {
        this.tetheringStore = tetheringStore;
        this.analytics = analytics;
        this.policyHandler = policyHandler;
    }

    private boolean hasTetheringChanged(StatusUpdateType statusUpdateType) {
        // Both elements are unboxed to boolean, so a null element throws NullPointerException,
        // which the surrounding Completable delivers as an error.
        Pair<Boolean, Boolean> hasChanged = tetheringStore.getConnectionChange();

        boolean state = hasChanged.getFirst();
        boolean change = hasChanged.getSecond();
        Timber.d("has tethering changed for %s? : now: %b change: %b", statusUpdateType, state,
                change);
        // Only the change flag picks the event: state=true, change=false sends
        // "tethering_state_unchanged_2", yet the method still returns true and the handler is
        // notified.
        reportTetheringState(statusUpdateType, change);

        return state || change;
    }

    private void runCheck(@NonNull JobParameters params) {
        StatusUpdateType statusUpdateType = StatusUpdateType.fromString(params.getExtras().getString("trigger"));

        if (hasTetheringChanged(statusUpdateType)) {
            policyHandler.onStateChanged(statusUpdateType);
        }
    }

    private void reportTetheringState(StatusUpdateType statusUpdateType,
                                      boolean hasChanged) {
        final String eventName = hasChanged
                ? "tethering_state_changed_2"
                : "tethering_state_unchanged_2";

        analytics.newEvent(eventName)
                .setStringValue(statusUpdateType.toString())
                .send();
    }

    @Override
    public Completable createTethering(@NonNull JobParameters params) {
        // fromAction defers runCheck until subscription and delivers any exception it throws as
        // onError, so calling this method does not run the check.
        return Completable.fromAction(() -> runCheck(params));
    }
}

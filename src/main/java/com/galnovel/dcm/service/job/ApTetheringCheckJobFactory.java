/*
 * Static factory that exposes the package-private ApTetheringCheckJob constructor, forwarding its
 * three collaborators unchanged; each call returns a new instance.
 */
package com.galnovel.dcm.service.job;

import app.analytics2.AnalyticsLogger;

import jobs.TetheringConnectionState;

import listeners.ObserverState;

public final class ApTetheringCheckJobFactory {
    public static ApTetheringCheckJob newInstance(TetheringConnectionState tetheringStore,
                                                  AnalyticsLogger analytics,
                                                  ObserverState policyHandler) {
        return new ApTetheringCheckJob(tetheringStore, analytics, policyHandler);
    }
}

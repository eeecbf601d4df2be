/*
 * Static setters that injection uses to assign a StatusUpdateService's package-visible fields.
 */
package com.galnovel.status.presentation;

import kotlinx.coroutines.CoroutineDispatcher;
import app.intent.ServiceIntentFactory;

public final class StatusUpdateServiceMembers {

    /**
     * Writes the coroutineDispatcher field. Each setter overwrites its field unconditionally, with
     * no null check.
     */
    public static void setUpdateFlow(StatusUpdateService target, CoroutineDispatcher instance) {
        target.coroutineDispatcher = instance;
    }

    public static void setStatusRepository(StatusUpdateService target, ServiceIntentFactory instance) {
        target.statusTracker = instance;
    }

    public static void setEventSink(StatusUpdateService target, StatusUpdatePresenter instance) {
        target.presenter = instance;
    }

}

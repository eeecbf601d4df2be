/*
 * Restores app state after the device finishes booting, only for a logged-in user. Unlike the
 * update receiver, it calls every step directly from onReceive, and it reloads the pending queue
 * whenever analytics is on instead of populating it only when empty. When monitoring is enabled,
 * it also notifies the reboot handler.
 */
package com.galnovel.receiver;

import android.content.Context;
import android.content.Intent;

import app.core.analytics.events.model.TrackingEvents;
import app.core.analytics.tracking.AnalyticsTracker;
import app.core.service.ServiceScheduler;
import app.core.service.UserSession;
import app.core.service.queue.PendingQueue;
import app.core.service.startup.StartupTasks;
import app.core.service.startup.connection.ConnectionUpdater;
import app.core.session.RebootHandler;
import app.core.session.SessionManager;
import app.core.settings.flags.FeatureFlags;
import app.core.sync.work.SyncWorker;

import com.galnovel.manager.evdevel.EvdeVelManager;

public class BootReceiver extends BootReceiverBase {

    FeatureFlags appSettings;

    ServiceScheduler serviceScheduler;

    ConnectionUpdater connectionUpdater;

    UserSession userSession;

    SessionManager sessionManager;

    StartupTasks startupTasks;

    RebootHandler rebootHandler;

    PendingQueue pendingQueue;

    AnalyticsTracker analyticsTracker;

    EvdeVelManager evdeVelManager;

    /**
     * Held as a SyncWorker itself rather than through a provider, and scheduled as is when sync is
     * enabled.
     */
    SyncWorker workerProvider;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && userSession.isLoggedIn()) {
            reinitializeAfterBoot();
        } else {
            // Any other action, or a logged-out user, ends here, with the intent's action included
            // in the message.
            p.a.a_2.h("Not doing app update reinitialization after reboot. Intent action:%s", intent.getAction());
        }
    }

    private void reinitializeAfterBoot() {

        if (appSettings.isAnalyticsEnabled()) {
            // reload runs whenever analytics is enabled, whatever the queue holds, and always
            // before DEVICE_REBOOT is tracked.
            pendingQueue.reload();
            analyticsTracker.get().track(TrackingEvents.AnalyticsEvent.DEVICE_REBOOT);
        }

        if (appSettings.isMonitoringEnabled()) {
            rebootHandler.get().onReboot();
        }

        sessionManager.get().refreshDetails();

        serviceScheduler.scheduleService();

        startupTasks.onDeviceBooted();

        // Called on every boot, with no API-level or monitoring check, unlike the update path.
        connectionUpdater.onDeviceBooted();

        if (appSettings.isEvdeVelEnabled()) {
            evdeVelManager.restart();
        }

        if (appSettings.isSyncEnabled()) {
            workerProvider.schedule();
        }
    }
}

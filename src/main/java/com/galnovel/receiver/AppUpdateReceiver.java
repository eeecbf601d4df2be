/*
 * Re-runs startup work after this app's package has been replaced, but only while a user is logged
 * in. onReceive passes reinitializeAfterUpdate into a call chain whose failures reach a
 * ThrowableCallback. That method chooses between an immediate path and a path that holds back part
 * of the work on API 24. Both paths schedule the service, refresh config, the session and
 * analytics, and restart optional features according to the flags in appSettings.
 */
package com.galnovel.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.core.analytics.events.model.TrackingEvents;
import app.core.analytics.tracking.AnalyticsTracker;
import app.core.rx.callbacks.ThrowableCallback;
import app.core.rx.callbacks.ValueCallback;
import app.core.service.ServiceScheduler;
import app.core.service.UserSession;
import app.core.service.queue.PendingQueue;
import app.core.service.startup.StartupTasks;
import app.core.service.startup.connection.ConnectionUpdater;
import app.core.session.SessionManager;
import app.core.settings.flags.FeatureFlags;
import app.core.sync.work.SyncWorker;

import com.galnovel.manager.evdevel.EvdeVelManager;

import java.util.concurrent.TimeUnit;

public class AppUpdateReceiver extends AppReceiverBase {

    /**
     * None of these collaborators are assigned in this class, and every one is dereferenced
     * without a null check, so all must be set before onReceive runs.
     */
    FeatureFlags appSettings;

    StartupTasks configRefresher;

    ServiceScheduler serviceScheduler;

    ConnectionUpdater connectionUpdater;

    UserSession userSession;

    SessionManager sessionManager;

    PendingQueue pendingQueue;

    AnalyticsTracker analyticsTracker;

    EvdeVelManager evdeVelManager;

    d.a_2<SyncWorker> workerProvider;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        // Any other action, or a logged-out user, skips reinitialization entirely.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction()) && userSession.isLoggedIn()) {
            f.a.b_2.q(this::reinitializeAfterUpdate).x(f.a.h0.a_2.a()).a(new ThrowableCallback() {
                @Override
                public void handleError(Throwable throwable) {
                    p.a.a_2.e(throwable, "something went wrong after the app update");
                }
            });
        } else {
            p.a.a_2.h("Not doing app update reinitialization.");
        }
    }

    private void reinitializeAfterUpdate() {
        // Android 7.0 (API 24) runs part of the reinitialization after a delay
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            reinitializeDelayed();
        } else {
            reinitializeNow();
        }
    }

    private void reinitializeNow() {
        serviceScheduler.scheduleService();

        configRefresher.onAppUpdated();

        // Connection updating also needs an API level above 28 and the monitoring flag; the
        // delayed path never calls it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && appSettings.isMonitoringEnabled()) {
            connectionUpdater.onAppUpdated();
        }

        // refresh analytics
        if (appSettings.isAnalyticsEnabled()) {
            // populate is called only when the queue has no entries, while the APP_UPDATE event is
            // tracked whenever analytics is enabled.
            if (pendingQueue.getEntries().isEmpty()) {
                pendingQueue.populate();
            }
            analyticsTracker.get().track(TrackingEvents.AnalyticsEvent.APP_UPDATE);
        }

        // Both paths call refreshSession before refreshDetails.
        sessionManager.get().refreshSession();

        sessionManager.get().refreshDetails();

        if (appSettings.isEvdeVelEnabled()) {
            evdeVelManager.restart();
        }

        if (appSettings.isSyncEnabled()) {
            workerProvider.get().schedule();
        }
    }

    /**
     * Only service scheduling, sync scheduling and config refresh go into the callback given with
     * the 5000 ms value; the remaining steps of this method run without waiting for that callback.
     */
    private void reinitializeDelayed() {
        f.a.u.F(5000L, TimeUnit.MILLISECONDS, f.a.a0.b.a_2.a()).e(new ValueCallback<Long>() {
            @Override
            public void handleValue(Long aLong) {

                serviceScheduler.scheduleService();

                if (appSettings.isSyncEnabled()) {
                    workerProvider.get().schedule();
                }

                configRefresher.onAppUpdated();
            }
        });

        // Same analytics, session and EvdeVel steps as reinitializeNow; connection updating has no
        // counterpart here.
        if (appSettings.isAnalyticsEnabled()) {
            if (pendingQueue.getEntries().isEmpty()) {
                pendingQueue.populate();
            }
            analyticsTracker.get().track(TrackingEvents.AnalyticsEvent.APP_UPDATE);
        }

        sessionManager.get().refreshSession();

        sessionManager.get().refreshDetails();

        if (appSettings.isEvdeVelEnabled()) {
            evdeVelManager.restart();
        }
    }
}

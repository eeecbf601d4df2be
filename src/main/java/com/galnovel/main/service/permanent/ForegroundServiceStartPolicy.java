/*
 * Acts as the RefreshScheduler by asking PermanentServiceLauncher to start or stop the permanent
 * service. Both request and cancel go through startServiceWith, which runs the canStartForeground
 * gate first and only then forwards the running and notification flags to the launcher. isRunning
 * ignores the gate and asks ActivityManager whether PermanentService is among the running
 * services.
 */
package com.galnovel.main.service.permanent;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import device.BuildConfigHelper;

import app.logging.Logger;

import power.PowerStateInfoProvider;

import refresh.RefreshReason;
import refresh.RefreshScheduler;

import app.tunnel.TunnelController;

public class ForegroundServiceStartPolicy implements RefreshScheduler {

    private final Context context;
    private final TunnelController userSession;
    private final BuildConfigHelper versionChecker;
    private final PowerStateInfoProvider batteryWhitelist;
    private final PermanentServiceLauncher serviceStarter;

    public ForegroundServiceStartPolicy(Context context,
                                        TunnelController userSession,
                                        BuildConfigHelper versionChecker,
                                        PowerStateInfoProvider batteryWhitelist,
                                        PermanentServiceLauncher serviceStarter) {
        this.context = context;
        this.userSession = userSession;
        this.versionChecker = versionChecker;
        this.batteryWhitelist = batteryWhitelist;
        this.serviceStarter = serviceStarter;
    }

    /**
     * The checks run in a fixed order: Android 12 (S) or newer, then a battery-optimisation
     * whitelist, then an inactive tunnel session. The first match logs its reason and returns
     * false, so the later checks are skipped.
     */
    private boolean canStartForeground() {
        if (versionChecker.isAtLeast(Build.VERSION_CODES.S)) {
            Logger.d("Foreground service start cancelled - Android version 12 or higher");
            return false;
        } else if (batteryWhitelist.isBatteryWhitelisted()) {
            Logger.d("Foreground service start cancelled - Battery optimisation whitelisted");
            return false;
        } else if (!userSession.isActive()) {
            Logger.d("Foreground service start cancelled - user not logged in");
            return false;
        } else {
            return true;
        }
    }

    private void startForegroundWith(boolean withUpdateNotification) {
        startServiceWith(true, withUpdateNotification);
    }

    /**
     * The gate applies to cancel too. On Android 12+, on a whitelisted device or with an inactive
     * session, the launcher is not called even with serviceShouldBeRunning false.
     */
    private void startServiceWith(boolean serviceShouldBeRunning, boolean withUpdateNotification) {
        if (!canStartForeground()) {
            return;
        }
        serviceStarter.start(serviceShouldBeRunning, withUpdateNotification);
    }

    @Override
    public boolean isRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and a match needs the exact fully
        // qualified class name of PermanentService.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PermanentService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void cancel() {
        startServiceWith(false, false);
    }

    @Override
    public void request(RefreshReason reason) {
        // Only COMPONENTS_CHANGE turns on the update notification; every other reason starts the
        // service with it off.
        startForegroundWith(reason == RefreshReason.COMPONENTS_CHANGE);
    }

}

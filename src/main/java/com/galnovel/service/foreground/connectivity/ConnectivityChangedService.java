/*
 * Foreground service that passes each start request to the connectivity worker and implements the
 * startMonitoring and finishStartId callbacks. finishStartId ends one start request. onDestroy
 * stops the worker before the base class tears down.
 */
package com.galnovel.service.foreground.connectivity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import app.core.manager.ConnectivityMonitor;

import p.a.a_2;

public class ConnectivityChangedService extends ForegroundServiceBase implements ConnectivityCallbacks {
    ConnectivityWorker worker;
    ConnectivityMonitor connectivityMonitor;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, ConnectivityChangedService.class);
    }

    @Override
    public void startMonitoring() {
        connectivityMonitor.start();
    }

    @Override
    public void finishStartId(int startId) {
        a_2.a("Stopping connectivity changed service for startId:%d", startId);
        logServiceState();
        // stopSelf(startId) stops the service only if startId is the most recent id delivered, so
        // a newer start request keeps it alive.
        stopSelf(startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        a_2.a("ConnectivityChangedService created.");
        logServiceState();
    }

    @Override
    public void onDestroy() {
        a_2.a("ConnectivityChangedService destroyed");
        worker.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        a_2.a("Service onStartCommand, startId:%d", startId);
        logServiceState();
        worker.handleStart(startId);

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }
}

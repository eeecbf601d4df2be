/*
 * Long-running foreground service that keeps a keyed registry of broadcast receivers and drives
 * the foreground worker. Callers register receivers under a ReceiverKey, with at most one per key,
 * and unregister them by key or all at once. onDestroy unregisters everything, stops the worker
 * and, when featureFlags is active, sends a destroy intent. onStartCommand records timestamps in
 * preferences and uses the started flag to notice a start that expected the service to be running
 * already.
 */
package com.galnovel.service.foreground.permanent;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.manager.UserSession;

import com.galnovel.manager.preferences.PreferenceStore;
import com.galnovel.receiver.ForegroundServiceReceiver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import p.a.a_2;

public class PermanentService extends ForegroundServiceBase implements ReceiverRegistry {
    ForegroundWorker foregroundWorker;
    PreferenceStore preferences;
    UserSession featureFlags;

    /**
     * Holds each key with the receiver registered under it; an entry stays while unregistering it
     * has not succeeded.
     */
    private final Map<ForegroundReceivers.ReceiverKey, BroadcastReceiver> receivers = new HashMap<>();
    /**
     * False from onCreate until the first onStartCommand, so reportDeadService can tell a fresh
     * instance from one that has already started.
     */
    private boolean started = false;

    /**
     * Passes an IllegalStateException to a_2.e only when the intent claims the service should
     * already be running but this instance has not handled a start. Example: a first start after
     * onCreate with expectedRunning true gives started false, so it reports; a later start with
     * the same extra does not.
     */
    private static void reportDeadService(Intent intent, boolean started) {
        boolean expectedRestart = intent != null && intent.getBooleanExtra("expectedRunning", false);
        if (expectedRestart && !started) {
            a_2.e(new IllegalStateException("Service was found dead!"), "Service was started but was supposed to be already running");
        }
    }


    public static Intent getStartIntent(Context context) {
        return new Intent(context, PermanentService.class);
    }

    public static Intent createStartIntent(Context context, boolean expectedRunning, boolean restartInitiated) {
        Intent intent = getStartIntent(context);
        intent.putExtra("expectedRunning", expectedRunning);
        intent.putExtra("restartNotification", restartInitiated);
        return intent;
    }

    private boolean isRegistered(ForegroundReceivers.ReceiverKey key) {
        return receivers.containsKey(key);
    }

    /**
     * A key is removed only when its receiver was unregistered without error, so receivers that
     * fail stay in the map.
     */
    private void unregisterAll() {
        Iterator<ForegroundReceivers.ReceiverKey> it = receivers.keySet().iterator();
        it.forEachRemaining(key -> {
            if (unregisterByKey(key)) {
                it.remove();
            }
        });
    }

    /**
     * Returns false when no receiver is stored under the key or unregistering it throws.
     */
    private boolean unregisterByKey(ForegroundReceivers.ReceiverKey key) {
        BroadcastReceiver receiver = receivers.get(key);
        return receiver != null && unregisterSafely(receiver);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver this context does not
     * hold; catching any RuntimeException lets the remaining receivers still be unregistered.
     */
    private boolean unregisterSafely(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
            return true;
        } catch (RuntimeException e) {
            a_2.e(e, "Could not unregister receiver %s", receiver.getClass().getSimpleName());
            return false;
        }
    }

    @Override
    public void unregister(ForegroundReceivers.ReceiverKey... keys) {
        // An explicit null array clears every receiver, while an empty varargs call unregisters
        // nothing.
        if(keys == null) {
            unregisterAll();
        } else {
            Arrays.stream(keys).forEach(key -> {
                if (unregisterByKey(key)) {
                    receivers.remove(key);
                }
            });
        }
    }

    @Override
    public void register(ForegroundReceivers.ReceiverKey key, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // A key that is already present is skipped even when a different receiver object is
        // passed, so the first receiver stays active.
        if (!isRegistered(key)) {
            registerReceiver(receiver, intentFilter);
            receivers.put(key, receiver);
            a_2.a("registered receivers: %s", receivers);
        } else {
            a_2.h("Receiver %s already registered, skipping.", receiver.getClass().getSimpleName());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        started = false;
        logServiceState();
        a_2.a("Service created");
        // Creation, start and destruction each store their current time in milliseconds under
        // their own preference key.
        preferences.putLong("foreground_service_created_time", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        a_2.a("Service destroyed");
        logServiceState();
        preferences.putLong("foreground_service_destroyed_time", System.currentTimeMillis());
        unregisterAll();
        foregroundWorker.stop();

        // The destroy intent is sent only when featureFlags.isActive() is true, and before
        // super.onDestroy.
        if (featureFlags.isActive()) {
            b.p.a.a_2.b(this).d(ForegroundServiceReceiver.createDestroyIntent());
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        a_2.a("Service onStartCommand");
        logServiceState();
        foregroundWorker.start();

        preferences.putLong("foreground_service_started_time", System.currentTimeMillis());
        // This check runs before started is set, so only the first start of this instance can
        // trigger the report.
        reportDeadService(intent, started);
        started = true;
        // A sticky restart may deliver a null intent, which reportDeadService treats as not
        // expected to be running.
        return Service.START_STICKY;
    }
}

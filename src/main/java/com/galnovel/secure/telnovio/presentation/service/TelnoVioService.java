/*
 * Forwards one app event (package name and event type) to AppStateSender. Each start command sends
 * at most once. If the intent or its extras are missing, the service stops itself instead of
 * sending. The sender is stopped in onDestroy, before the superclass tears down.
 */
package com.galnovel.secure.telnovio.presentation.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import javax.inject.Inject;

import logging.util.Logger;

public class TelnoVioService extends BaseService implements Stoppable {

    /**
     * Injected field that both onStartCommand and onDestroy call into, so it must be set before
     * either runs.
     */
    @Inject AppStateSender sender;

    /**
     * The extra keys used here must match the ones onStartCommand reads back.
     */
    public static Intent createIntent(Context context, String packageName, String eventType) {
        Intent intent = new Intent(context, TelnoVioService.class);
        intent.putExtra("packageName", packageName);
        intent.putExtra("eventType", eventType);
        return intent;
    }

    @Override
    public void onDestroy() {
        sender.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Logger.debug("service starting");

        // A null intent leaves extras null and takes the error branch below.
        Bundle extras = null;
        if (intent != null) {
            extras = intent.getExtras();
        }

        if (extras != null) {
            final String packageName = extras.getString("packageName");
            final String eventType = extras.getString("eventType");
            Logger.debug("sending app state info %s %s", packageName, eventType);
            // If the extras exist but lack these keys, both values are passed on as null.
            sender.sendAppState(packageName, eventType);
        } else {
            Logger.error("cannot send app state info, extras were null");
            stop();
        }

        // START_NOT_STICKY stops the system from recreating the service after it is killed, unless
        // start requests are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public void stop() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Long-lived service that re-posts its foreground notification on create, on every start command
 * and on destroy. It returns START_STICKY so the system restarts it after it is killed. The
 * started flag tells reportDeadService whether this instance has already handled a start command.
 * On destroy with an active session, it sends a local service-destroyed broadcast.
 */
package com.galnovel.main.service.permanent;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnovel.main.receiver.PermanentServiceReceiver;

import app.logging.Logger;

import app.tunnel.TunnelController;

public class PermanentService extends PermanentServiceBase implements PermanentServiceTag {

    private boolean started = false;

    TunnelController userSession;

    PermanentServiceControl callbacks;

    public static Intent newIntent(Context context) {
        return new Intent(context, PermanentService.class);
    }

    /**
     * expectedRunning tells onStartCommand that the caller believes the service is already up;
     * restartNotification carries the update-notification flag.
     */
    public static Intent newIntentWithFlags(Context context, boolean expectedRunning, boolean withUpdateNotification) {
        Intent intent = newIntent(context);
        intent.putExtra("expectedRunning", expectedRunning);
        intent.putExtra("restartNotification", withUpdateNotification);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        started = false;
        startForegroundNotification();

        Logger.d("Service created");
    }

    @Override
    public void onDestroy() {
        Logger.d("Service destroyed");
        startForegroundNotification();
        callbacks.start();
        if (userSession.isActive()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(PermanentServiceReceiver.createServiceDestroyedIntent());
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("MissingPermission")
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("Service onStartCommand");
        startForegroundNotification();
        callbacks.stop();
        reportDeadService(intent, started);
        started = true;

        return Service.START_STICKY;
    }

    private static void reportDeadService(Intent intent, boolean started) {
        // A null intent, as delivered on a sticky restart, counts as not expected. For example,
        // expectedRunning=true on the first start command (started false) logs the error.
        boolean expectedRunning = intent != null && intent.getBooleanExtra("expectedRunning", false);
        if (expectedRunning && !started) {
            IllegalStateException error = new IllegalStateException("Service was found dead!");
            Logger.error(error, "Service was started but was supposed to be already running");
        }
    }

}

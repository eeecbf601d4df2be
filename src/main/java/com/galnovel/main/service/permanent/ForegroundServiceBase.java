/*
 * Abstract base for a Service that shows a foreground notification built by an injected notifier.
 * Binding is refused because onBind returns null.
 */
package com.galnovel.main.service.permanent;

import android.content.Intent;
import android.os.IBinder;

import foregroundservice.ForegroundServiceNotifier;

import app.notification.NotificationWrapper;

public abstract class ForegroundServiceBase extends HiltServiceBase {

    ForegroundServiceNotifier notificationFactory;

    protected void startForegroundNotification() {
        NotificationWrapper notification = notificationFactory.createForegroundInfo();
        // The wrapper supplies both the id and the Notification that startForeground needs.
        startForeground(notification.getFeatureValue(), notification.getNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

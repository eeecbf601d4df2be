/*
 * Handles a scheduled-alarm broadcast and a service-destroyed broadcast, and builds the intents
 * for both. It requests a refresh from a RefreshScheduler only while the session controller
 * reports active. The intent's action decides which refresh reason is sent.
 */
package com.galnovel.main.receiver;

import android.content.Context;
import android.content.Intent;

import app.tunnel.TunnelController;
import app.logging.Logger;
import javax.inject.Provider;
import refresh.RefreshReason;
import refresh.RefreshScheduler;

public class PermanentServiceReceiver extends BasePermanentServiceReceiver {

    Provider<RefreshScheduler> serviceProvider;
    TunnelController sessionManager;

    public static Intent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, PermanentServiceReceiver.class);
        intent.setAction("com.galnovel.android.alarm_scheduled");
        return intent;
    }

    /**
     * Carries only an action and no target component, unlike the alarm intent.
     */
    public static Intent createServiceDestroyedIntent() {
        Intent intent = new Intent();
        intent.setAction("com.galnovel.android.service_destroyed");
        return intent;
    }

    private RefreshReason getEventType(Intent intent) {
        // Any action other than the alarm action, including a null one, maps to SERVICE_DESTROY.
        return "com.galnovel.android.alarm_scheduled".equals(intent.getAction()) ? RefreshReason.PERIODIC_ALARM : RefreshReason.SERVICE_DESTROY;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (sessionManager.isActive()) {
            Logger.debug("restarting foreground service");
            // The scheduler is fetched from the provider on each broadcast, and only on the active
            // path.
            serviceProvider.get().request(getEventType(intent));
        } else {
            Logger.debug("Not restarting foreground service, user not logged in");
        }
    }

}

/*
 * Restarts the foreground service for any intent received while a user is logged in, and counts
 * those restarts in a stored integer. The two static factories build the intents it tells apart:
 * the alarm action maps to PERIODIC_ALARM, and anything else maps to SERVICE_DESTROY.
 */
package com.galnovel.receiver;

import android.content.Context;
import android.content.Intent;

import app.core.service.ServiceHelper;
import app.core.service.ServiceScheduler;
import app.core.service.UserSession;

import com.galnovel.manager.preferences.PreferenceStore;

import p.a.a_2;

public class ForegroundServiceReceiver extends ForegroundReceiverBase {

    UserSession userSession;

    ServiceScheduler serviceScheduler;

    PreferenceStore preferences;

    ServiceHelper serviceHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (userSession.isLoggedIn()) {
            a_2.a("restarting foreground service");
            serviceScheduler.restartService(getRestartReason(intent));
            // Reads and writes the same key, so each restart adds one; for example, a stored 4
            // becomes 5.
            int previousReceiverCount = preferences.getInt("foreground_service_receiver_count");
            preferences.putInt("foreground_service_receiver_count", previousReceiverCount + 1);
        } else {
            a_2.a("Not restarting foreground service, user not logged in");
        }
    }

    public static Intent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, ForegroundServiceReceiver.class);
        intent.setAction("com.galnovel.android.alarm_scheduled");
        return intent;
    }

    /**
     * No component is set, so this intent carries only its action and, unlike createAlarmIntent's
     * intent, is not addressed to this class.
     */
    public static Intent createDestroyIntent() {
        Intent intent = new Intent();
        intent.setAction("com.galnovel.android.service_destroyed");
        return intent;
    }

    private ServiceScheduler.ScheduleReason getRestartReason(Intent intent) {
        // Any action other than the alarm one, including a null action, yields SERVICE_DESTROY.
        return "com.galnovel.android.alarm_scheduled".equals(intent.getAction()) ? ServiceScheduler.ScheduleReason.PERIODIC_ALARM : ServiceScheduler.ScheduleReason.SERVICE_DESTROY;
    }
}

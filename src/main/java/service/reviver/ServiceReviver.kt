/*
 * Keeps a repeating system alarm that broadcasts PermanentServiceReceiver's alarm intent every 30
 * minutes. start schedules it only when no matching PendingIntent exists yet. stop cancels both
 * the alarm and the PendingIntent, so that a later start can schedule it afresh.
 */
package service.reviver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.SystemClock
import com.galnovel.main.receiver.PermanentServiceReceiver
import timber.log.Timber

class ServiceReviver(
        private val context: Context,
        private val systemAlarmManager: AlarmManager
) {

    companion object {
        /**
         * Used for both creation and lookup so that both address the same PendingIntent.
         */
        private const val REQUEST_CODE = 8233
    }

    private fun createPendingIntent(): PendingIntent {
        return PendingIntent.getBroadcast(context,
                REQUEST_CODE,
                PermanentServiceReceiver.createAlarmIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating one, so a non-null result means an earlier
     * schedule is still live.
     */
    private fun isScheduled(): Boolean {
        return null != PendingIntent.getBroadcast(context,
                REQUEST_CODE,
                PermanentServiceReceiver.createAlarmIntent(context),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun scheduleReviver() {
        if (!isScheduled()) {
            // ELAPSED_REALTIME alarms are measured against the time since boot
            val firstShot = SystemClock.elapsedRealtime() + 30 * 60 * 1000L
            // 30 * 60 * 1000 = 1,800,000 ms, so the first shot and every repeat come 30 minutes
            // apart.
            val period = 30 * 60 * 1000L
            systemAlarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    firstShot,
                    period,
                    createPendingIntent())
        } else {
            Timber.d("Foreground service reviver already scheduled, not rescheduling")
        }
    }

    private fun cancelReviver() {
        val pendingIntent = createPendingIntent()
        systemAlarmManager.cancel(pendingIntent)
        // Cancelling the PendingIntent itself is what makes isScheduled return false afterwards;
        // cancelling only the alarm would leave start refusing to reschedule.
        pendingIntent.cancel()
    }

    fun start() {
        scheduleReviver()
    }

    fun stop() {
        cancelReviver()
    }
}

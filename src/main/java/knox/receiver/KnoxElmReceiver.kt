package knox.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.logging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import omd.log.LogCategory as OnboardingLogCategory

/**
 * Receiver is supposed to receive callback about ELM activation.
 * Receiver can trigger timeout callback.
 */
class KnoxElmReceiver(
    private val delayMillis: Long,
    private val listener: Listener,
) : BroadcastReceiver() {

    /**
     * A non-null job means a timeout is pending. Repeated start calls are ignored until stop
     * clears it.
     */
    private var job: Job? = null

    /**
     * Receiver waits for ELM callback starting from [start] call.
     * Timeout occurs if ELM callback wasn't received after [delayMillis] milliseconds
     */
    fun start() {
        when (job) {
            // The scope is not tied to any lifecycle, so only stop cancels this. onTimeout runs on
            // the main thread.
            null -> job = CoroutineScope(Dispatchers.Main).launch {
                delay(delayMillis)
                listener.onTimeout()
            }
            else -> Logger.d("Elm Receiver already started")
        }
    }

    /**
     * Call it on ELM callback to cancel timeout job.
     * It's done automatically in [onReceive] method.
     */
    fun stop() {
        job?.cancel(CancellationException("Job stopped"))
        // Clearing the job makes stop harmless when called twice and lets start arm a new timeout.
        job = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        // If the extra is missing, 102 is used and passed to the listener like any other status.
        val status = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", 102)
        Logger.verbose(OnboardingLogCategory.SC, "ELM callback received, status: $status for action: ${intent.action}")
        // This cancels the pending timeout before the status is delivered, so onTimeout does not
        // follow onStatusReceived.
        stop()
        listener.onStatusReceived(status)
    }

    interface Listener {
        /***
         * Callback called when [delayMillis] expires without [onReceive] callback
         */
        fun onTimeout()

        /**
         * Callback called when [onReceive] is called
         */
        fun onStatusReceived(status: Int)
    }

    companion object {
        fun createIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")
            return intentFilter
        }
    }

}

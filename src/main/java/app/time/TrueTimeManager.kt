/*
 * Keeps a network-synchronized clock through the TrueTime library and serves its time, falling
 * back to the system clock when TrueTime cannot answer. ensureSynced checks connectivity and
 * whether the last sync is over 12 hours old, then syncExclusive lets one sync run at a time
 * through a shared flag that syncTimeInternal clears when it ends. A successful sync stores its
 * time in the preferences store, which lastSyncTime reads back.
 */
package app.time

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import app.prefs.PreferencesStore
import app.util3.isFalse
import com.instacart.library.truetime.TrueTime
import com.instacart.library.truetime.TrueTimeRx
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

open class TrueTimeManager(private val context: Context, private val encryptedPreferencesRepository: PreferencesStore,
                      private val connectivityManager: ConnectivityManager, private val dispatcher: CoroutineDispatcher) {
    companion object {
        /**
         * It lives in the companion, so it is shared by every instance, and managers created
         * separately still cannot run two syncs at once.
         */
        private val syncInProgress = AtomicBoolean(false)
    }

    private val systemTimeMillis: Long
        get() = System.currentTimeMillis()

    private fun trueTimeOrDefault(defaultValue: () -> Long): Long {
        if (TrueTime.isInitialized()) {
            try {
                return TrueTime.now().time
            } catch (ex: RuntimeException) {
                // Cancellation is rethrown so it is not swallowed as a clock error.
                if (ex is CancellationException) {
                    throw ex
                }

                Timber.e(ex, "Could not get TrueTime")
            }
        }

        Timber.wtf("TrueTime is falling back to using a provided default value!")
        return defaultValue()
    }

    private fun isSyncNeeded(): Boolean {
        val info = connectivityManager.activeNetworkInfo
        return if (isFalse(info?.isConnected)) {
            Timber.wtf("Cannot sync time, the internet is not available")
            false
        } else {
            val lastSync = lastSyncTime

            // When TrueTime is initialized but cannot be read, ZeroTimeSupplier makes now read as
            // 0, so the 12-hour check reports that no sync is needed. For example, a sync at 08:00
            // needs a new one only after 20:00.
            !TrueTime.isInitialized() || DateTime(lastSync).plusHours(12).isBefore(trueTimeOrDefault(ZeroTimeSupplier))
        }
    }

    private suspend fun syncTimeInternal(): Unit = withContext(dispatcher) {
        val request = TrueTimeRx.build()
                .withLoggingEnabled(false)
                .withSharedPreferencesCache(context)
                .withRetryCount(10)
                .withRootDelayMax(200.0f)
                .withRootDispersionMax(200.0f)
                .withServerResponseDelayMax(1000)
                .withConnectionTimeout(30000)
                .initializeRx("time.google.com")

        val trueTimeSyncRx = request
                .retry(2, UnknownHostPredicate)
                .ignoreElement()

        try {
            Timber.v("Initializing TrueTime")
            trueTimeSyncRx.await()

            Timber.v("TrueTime was initialized")
            encryptedPreferencesRepository.putLong("trueTime_lastSyncTime", currentTime())
        } catch (ex: Throwable) {
            if (ex is CancellationException) {
                throw ex
            }

            Timber.e(ex, "Could not sync time")
        } finally {
            // This is cleared in finally so that a failed or cancelled sync does not block later
            // ones.
            syncInProgress.set(false)
        }
    }

    @SuppressLint("CheckResult")
    private suspend fun syncExclusive() {
        if (syncInProgress.compareAndSet(false, true)) {
            syncTimeInternal()
        } else {
            Timber.v("Sync is already running")
        }
    }

    open suspend fun ensureSynced() {
        if (isSyncNeeded()) {
            syncExclusive()
        }
    }

    open fun currentTime(): Long = trueTimeOrDefault { systemTimeMillis }

    open val lastSyncTime: Long
        get() = encryptedPreferencesRepository.getLong("trueTime_lastSyncTime")

    /**
     * Positive when the system clock runs ahead of TrueTime.
     */
    open val clockOffset: Long
        get() = systemTimeMillis - currentTime()
}

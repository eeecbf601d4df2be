/*
 * Runs a WireGuard connectivity check when started and stops the service once the check ends. An
 * AtomicBoolean gate lets only one check run at a time. Starts that arrive during a check only
 * update lastStartId, so the finishing check stops the service against the newest start. A
 * successful result sends an analytics event with the elapsed milliseconds.
 */
package com.galnovel.lorrotro.wireguard.connectivity

import android.content.Context
import android.content.Intent
import app.analytics2.AnalyticsLogger
import io.reactivex.rxjava3.core.SingleObserver as CheckCallback
import app.rx.SchedulerProvider as Rx3TransformersHelper
import app.core.wireguard.controller.WireguardVpnController
import com.google.common.base.Stopwatch
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.logging.Logger
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class WgConnectivityStatusService : WireguardConnectivityBaseService() {

  internal lateinit var wgVpnController: WireguardVpnController
  internal lateinit var rx3TransformersHelper: Rx3TransformersHelper
  internal lateinit var analyticsManager: AnalyticsLogger

  internal var connectivityDisposable: Disposable? = null
  internal val stopwatch: Stopwatch = Stopwatch.createUnstarted()

  /**
   * True from the compareAndSet that launches a check until either callback clears it.
   */
  @Volatile internal var checkRunning: AtomicBoolean = AtomicBoolean(false)

  /**
   * Latest startId seen; stopSelf with it stops the service only if no later start has arrived.
   */
  @Volatile private var lastStartId: Int = 0

  companion object {

    fun createIntent(context: Context): Intent {
      return Intent(context, WgConnectivityStatusService::class.java)
    }
  }

  override fun onCreate() {
    super.onCreate()
    setup()
  }

  override fun onDestroy() {
    connectivityDisposable?.dispose()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    setup()
    lastStartId = startId
    // Starts that arrive while a check is running leave the stop to that check's completion.
    if (checkRunning.compareAndSet(false, true)) {
      val single = Single.fromCallable { wgVpnController.runConnectivityCheck() }

      single.compose(rx3TransformersHelper.composeTransformer<Boolean>())
        .subscribe(object : CheckCallback<Boolean> {
          override fun onSuccess(connectivityCheckSuccessful: Boolean) {
            stopwatch.stop()
            Logger.d("Connectivity check completed in ${stopwatch.elapsed(TimeUnit.MILLISECONDS)} millis")
            if (connectivityCheckSuccessful) {
              val event = analyticsManager.newEvent("WG connectivity checked")
              event.setDuration(stopwatch.elapsed(TimeUnit.MILLISECONDS))
              event.send()
            }
            checkRunning.set(false)
            stopSelf(lastStartId)
          }

          override fun onError(e: Throwable) {
            Logger.e(e, "Connectivity check ended with error")
            checkRunning.set(false)
            stopSelf(lastStartId)
          }

          override fun onSubscribe(d: Disposable) {
            connectivityDisposable = d
            // Timing begins at subscription, before the callable runs.
            stopwatch.start()
          }
        })
    } else if (!checkRunning.get()) {
      stopSelf(startId)
    }

    // Lets the system recreate the service after it is killed.
    return START_STICKY
  }
}

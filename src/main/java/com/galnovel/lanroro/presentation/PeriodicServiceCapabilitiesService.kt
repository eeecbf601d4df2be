package com.galnovel.lanroro.presentation

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Context
import app.core.common.callback.ValueCallback
import app.core.rx.SchedulerProvider
import app.core.servicecaps.domain.Capability
import app.core.servicecaps.domain.CapabilitiesUpdater
import app.core.servicecaps.domain.PeriodicReviver
import io.reactivex.disposables.Disposable
import p.a.a_2
import java.util.concurrent.TimeUnit

/**
 * JobScheduler-driven service that periodically updates Service Capabilities.
 */
class PeriodicServiceCapabilitiesService : CapabilitiesBaseJobService() {

  internal lateinit var periodicReviver: PeriodicReviver
  private var updateDisposable: Disposable? = null

  internal lateinit var capabilitiesUpdater: CapabilitiesUpdater

  companion object {

    /**
     * Creates a persisted periodic job info that runs every 12 hours with a 6 hour flex window
     * and requires a network connection.
     */
    fun createJobInfo(context: Context): JobInfo {
      val componentName = ComponentName(context, PeriodicServiceCapabilitiesService::class.java)

      // Job ID 14 must stay unique within the app, because scheduling another job with the same ID
      // replaces this one.
      return JobInfo.Builder(14, componentName)
          .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
          .setPeriodic(TimeUnit.HOURS.toMillis(12), TimeUnit.HOURS.toMillis(6))
          .setPersisted(true)
          .build()

    }
  }

  override fun shouldReschedule(jobParameters: JobParameters): Boolean = false

  override fun onStartJob(params: JobParameters): Boolean {
    // Drops any earlier update still in flight, so its callback cannot finish a job with stale
    // parameters.
    updateDisposable?.dispose()

    // Revive runs whenever the update succeeds, even if some capabilities failed, and before
    // results move to the main thread.
    capabilitiesUpdater.updateCapabilities()
        .doOnSuccess { periodicReviver.revive() }
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(object : ValueCallback<Set<Capability>> {
          override fun onSuccess(t: Set<Capability>) {
            a_2.a("SCs update completed. Failed components:$t")
            finishJob(params, t.isNotEmpty()) // reschedule if some SCs failed to update
          }

          override fun onError(e: Throwable) {
            a_2.e(e, "SCs update failed with an error.")
            finishJob(params, true) // reschedule on error
          }

          override fun onSubscribe(d: Disposable) {
            // Kept so the next start can dispose this subscription.
            updateDisposable = d
          }
        })

    return true // keep the job running until it is finished
  }
}

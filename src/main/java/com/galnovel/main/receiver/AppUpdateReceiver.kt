/*
 * Broadcast receiver that cancels legacy work and legacy jobs through its injected schedulers when
 * the app package has been replaced. Any other intent action is only logged as a warning.
 */
package com.galnovel.main.receiver

import android.content.Context
import android.content.Intent

import javax.inject.Inject

import app.jobs.JobSchedulerHelper
import app.logging.Logger
import app.platform.WorkScheduler

/**
 * This receiver reinitializes scheduled work after the app has been updated.
 */
class AppUpdateReceiver : BaseAppUpdateReceiver() {

    @Inject lateinit var workManager: WorkScheduler
    @Inject lateinit var jobManager: JobSchedulerHelper

    override fun onReceive(context: Context, intent: Intent) {
        // The lateinit fields must already be set when reinitializeAfterUpdate runs, or reading
        // them throws UninitializedPropertyAccessException.
        super.onReceive(context, intent)

        // This is logged before the action is checked, so it appears for every intent, including
        // ones that are skipped.
        Logger.v("Application was updated")

        when (val action = intent.action) {
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                reinitializeAfterUpdate()
            }
            else -> {
                Logger.w("Not doing app update reinitialization. Intent action: $action")
            }

        }
    }

    /**
     * Cancels legacy work and jobs.
     */
    private fun reinitializeAfterUpdate() {
        workManager.cancelLegacyWork()
        jobManager.cancelLegacyJobs()
    }
}

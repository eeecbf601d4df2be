/*
 * Static setters that write the scheduling helpers into an AppUpdateReceiver: setUpdateTracker
 * sets jobManager and setUpdateManager sets workManager, with no checks.
 */
package com.galnovel.main.receiver;

import app.jobs.JobSchedulerHelper;
import app.platform.WorkScheduler;

public final class AppUpdateReceiverInjector {

    public static void setUpdateTracker(AppUpdateReceiver instance, JobSchedulerHelper jobManager) {
        instance.jobManager = jobManager;
    }

    public static void setUpdateManager(AppUpdateReceiver instance, WorkScheduler workManager) {
        instance.workManager = workManager;
    }

}

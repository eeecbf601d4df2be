/*
 * Sets an ApJobServiceBase's package-private tetheringJob field, which onStartJob then calls to
 * get each check's Completable.
 */
package com.galnovel.dcm.service.job;

public final class ApJobBinder {
    public static void injectJob(ApJobServiceBase jobServiceBase,
                                 TetheringJobFactory job) {
        jobServiceBase.tetheringJob = job;
    }
}

/*
 * Creates an IpdJobHandler2 through its package-private constructor and passes the three
 * dependencies unchanged.
 */
package com.galnovel.lorrotro.proxy.ipd.service;

import app.rx.SchedulerProvider;

public final class IpdJobHandler2Factory {

    public static IpdJobHandler2 create(IpdApiService service, PelraDorReporter reporter, SchedulerProvider scheduler) {
        return new IpdJobHandler2(service, reporter, scheduler);
    }
}

/*
 * Supplies the current Service as an IpdService through IpdServiceCaster, and Dagger's check
 * rejects a null result.
 */
package com.galnovel.lorrotro.proxy.ipd.service;

import android.app.Service;

import dagger.internal.Preconditions;

public final class IpdServiceProvider {

    public static IpdService provideService(Service service) {
        return Preconditions.checkNotNullFromProvides(IpdServiceCaster.Companion.toIpdService(service));
    }
}

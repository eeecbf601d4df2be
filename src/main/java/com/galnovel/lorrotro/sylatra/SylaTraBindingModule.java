/*
 * Builds a ConnChecksManager for the view from ConnectionChecks via SylaTraPresenterModule,
 * throwing in checkNotNullFromProvides if that returns null.
 */
package com.galnovel.lorrotro.sylatra;

import app.sylatra.ConnChecksManager;

import dagger.internal.Preconditions;

import access.wgcheck.ConnectionChecks;

public final class SylaTraBindingModule {
     public static ConnChecksManager provideSessionHandle(SylaTraView view, ConnectionChecks connChecksProvider)
    {
        return Preconditions.checkNotNullFromProvides(SylaTraPresenterModule.Companion.provideAccessChecksManager(view, connChecksProvider));
    }
}

/*
 * Like SylaTraBindingModule, but the ConnChecksManager comes from an InternetCheckList through
 * provideInternetChecksManager; a null result fails checkNotNullFromProvides.
 */
package com.galnovel.lorrotro.sylatra;

import app.sylatra.ConnChecksManager;

import dagger.internal.Preconditions;

import app.connectivity.checks.InternetCheckList;

public final class SylaTraStateModule {
     public static ConnChecksManager provideSessionHandle(SylaTraView view, InternetCheckList internetCheckProvider)
    {
        return Preconditions.checkNotNullFromProvides(SylaTraPresenterModule.Companion.provideInternetChecksManager(view, internetCheckProvider));
    }
}

/*
 * Supplies the network-check variant of ConnChecksManager, next to the internet-check and
 * connection-check variants in the other two modules.
 */
package com.galnovel.lorrotro.sylatra;

import app.sylatra.ConnChecksManager;

import dagger.internal.Preconditions;

import app.netcheck.NetworkCheckList;

public final class SylaTraStatusModule {
     /**
      * Builds the ConnChecksManager from a NetworkCheckList through
      * SylaTraModule.provideNetworkChecks.
      */
     public static ConnChecksManager provideSessionHandle(SylaTraView view, NetworkCheckList networkCheckList)
    {
        // Passes both arguments unchanged to
        // SylaTraPresenterModule.Companion.provideNetworkChecksManager and rejects a null result.
        return Preconditions.checkNotNullFromProvides(SylaTraPresenterModule.Companion.provideNetworkChecksManager(view, networkCheckList));
    }
}

/*
 * Dagger module that exposes the current Activity as SylaTraActivity and builds three
 * ConnChecksManager instances, for access, internet and network checks. Each manager pairs a check
 * list with two callbacks. The first forwards a string id to a text method on the view, and the
 * second forwards a ConnectionCheckStatus to the matching state method.
 */
package com.galnovel.lorrotro.sylatra

import access.wgcheck.ConnectionChecks
import android.app.Activity
import app.sylatra.ConnChecksManager
import app.connectivity.checks.InternetCheckList
import dagger.Module
import dagger.Provides
import app.netcheck.NetworkCheckList

@Module
interface SylaTraPresenterModule {

    companion object {
        /**
         * This is an unchecked cast, so it throws ClassCastException if the bound Activity is
         * anything other than SylaTraActivity.
         */
        @Provides
        fun asSylaTraActivity(activity: Activity) = activity as SylaTraActivity

        /**
         * Access results feed showStatusText and showAccessState, and both of those land on
         * summary card three.
         */
        @Provides
        fun provideAccessChecksManager(
            view: SylaTraView,
            checkProvider: ConnectionChecks
        ) = ConnChecksManager(
            checkProvider.buildChecks(),
            { view.showStatusText(it) },
            { view.showAccessState(it) })

        @Provides
        fun provideInternetChecksManager(
            view: SylaTraView,
            checkProvider: InternetCheckList
        ) = ConnChecksManager(
            checkProvider.getChecks(),
            { view.showTitle(it) }, { view.showInternetState(it) })

        @Provides
        fun provideNetworkChecksManager(
            view: SylaTraView,
            checkProvider: NetworkCheckList
        ) = ConnChecksManager(
            checkProvider.getChecks(),
            { view.showSubtitle(it) }, { view.showNetworkState(it) })
    }
}

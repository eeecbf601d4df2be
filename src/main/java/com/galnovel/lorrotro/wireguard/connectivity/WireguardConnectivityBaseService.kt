/*
 * Supplies the connectivity status service's dependency injection: a lazily created
 * ServiceComponentManager builds the generated component, and setup() casts it to Injector to
 * inject the service. onBind returns null, so binding to the service yields no IBinder.
 */
package com.galnovel.lorrotro.wireguard.connectivity

import android.app.Service
import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt base of the connectivity status service: injects its fields once, from setup(). */
abstract class WireguardConnectivityBaseService : Service(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ServiceComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    protected fun setup() {
        // The flag makes repeat calls do nothing; the cast below needs this instance to be a
        // WgConnectivityStatusService.
        if (!injected) {
            injected = true
            (generatedComponent() as Injector).inject(this as WgConnectivityStatusService)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    interface Injector {
        fun inject(service: WgConnectivityStatusService)
    }
}

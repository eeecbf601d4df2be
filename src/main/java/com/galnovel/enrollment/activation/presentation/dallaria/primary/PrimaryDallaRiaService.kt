/*
 * Android service that hands every start command to the injected presenter, which calls
 * stopService back on this class with the same start id. onBind returns null, so the service can
 * only be started and cannot be bound.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.primary

import android.content.Intent
import android.os.IBinder
import javax.inject.Inject

internal class PrimaryDallaRiaService : PrimaryDallaRiaServiceBase(), DallaRiaView {
    @Inject
    lateinit var presenter: DallaRiaPresenter

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        presenter.onAlwaysOnVpn(startId)
        return START_STICKY
    }

    override fun stopService(startId: Int) {
        stopSelf(startId)
    }
}

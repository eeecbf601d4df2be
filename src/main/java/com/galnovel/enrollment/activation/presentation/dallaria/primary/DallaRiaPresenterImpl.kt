/*
 * On each start command, logs under the zero-touch tag, stops the injected controller, and then
 * asks the view to stop the hosting service for that same start id. The work of the start is all
 * in this one path.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.primary

import activation.ActivationType
import listeners.MediaController
import app.logging.Logger

internal class DallaRiaPresenterImpl(
        private val view: DallaRiaView,
        private val dallaRiaJobController: MediaController
) : DallaRiaPresenter {

    override fun onAlwaysOnVpn(startId: Int) {
        Logger.verbose(ActivationType.ZERO_TOUCH, "Always on VPN triggered")
        dallaRiaJobController.stop()
        view.stopService(startId)
    }

}

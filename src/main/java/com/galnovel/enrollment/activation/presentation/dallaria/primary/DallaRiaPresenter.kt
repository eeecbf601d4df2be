/*
 * Contract the service calls on each start command, passing the start id through.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.primary

internal interface DallaRiaPresenter {
    fun onAlwaysOnVpn(startId: Int)
}

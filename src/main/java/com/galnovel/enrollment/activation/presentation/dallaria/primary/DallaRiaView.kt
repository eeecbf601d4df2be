/*
 * Narrow callback through which the presenter stops its hosting service by start id.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.primary

internal interface DallaRiaView {
    fun stopService(startId: Int)
}

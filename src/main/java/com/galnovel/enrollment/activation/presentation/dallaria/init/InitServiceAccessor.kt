/*
 * Casts a Service to the init job service, throwing ClassCastException for any other type.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.init

import android.app.Service

interface InitServiceAccessor {
    companion object {
        fun cast(service: Service) = service as InitDallaRiaService
    }
}

/*
 * Casts a Service to the activation job service; any other Service type throws ClassCastException.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.activation

import android.app.Service

interface ActivationServiceAccessor {

    companion object {
        fun cast(service: Service) = service as ActivationDallaRiaService
    }
}

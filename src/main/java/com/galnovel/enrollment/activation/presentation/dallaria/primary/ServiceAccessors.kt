package com.galnovel.enrollment.activation.presentation.dallaria.primary

import android.app.Service

internal interface ServiceAccessors {
    /**
     * The cast throws ClassCastException for any other Service.
     */
    companion object {
        // Exposes the running service as the concrete zero-touch service.
        fun toPrimaryService(service: Service) = service as PrimaryDallaRiaService
    }
}

/*
 * Provides a static helper that casts a Service to StatusUpdateService and throws
 * ClassCastException if it is not one.
 */
package com.galnovel.status.presentation

import android.app.Service

interface ServiceCaster {

    companion object {
        fun castToStatusUpdateService(service: Service) = service as StatusUpdateService
    }
}

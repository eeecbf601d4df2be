/*
 * Companion helper casts a plain Service to PermanentService, throwing ClassCastException for any
 * other service.
 */
package com.galnovel.main.service.permanent

import android.app.Service

interface PermanentServiceCasting {

    companion object {
        fun cast(service: Service) = service as PermanentService
    }
}

/*
 * Casts a Service to IpdService, throwing ClassCastException for any other service type.
 */
package com.galnovel.lorrotro.proxy.ipd.service

import android.app.Service

interface IpdServiceCaster {

    companion object {
        fun toIpdService(service: Service): IpdService = service as IpdService
    }
}

/*
 * Casts a generic Service to EvdeVelVpnService; any other Service type throws ClassCastException.
 */
package com.galnovel.lorrotro.evdevel.service

import android.app.Service

interface VpnServiceAccessor {

    companion object {

        fun toEvdeVelVpnService(service: Service): EvdeVelVpnService {
            return service as EvdeVelVpnService
        }
    }
}

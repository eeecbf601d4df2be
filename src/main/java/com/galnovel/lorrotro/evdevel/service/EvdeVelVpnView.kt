/*
 * What the presenter needs from the Android service: builder, tunnel name, notifications, network
 * reset, self-stop.
 */
package com.galnovel.lorrotro.evdevel.service

import android.net.VpnService

interface EvdeVelVpnView {

    fun createBuilder(): VpnService.Builder
    fun showNotification(isMandatory: Boolean)
    fun getTunnelName(): String
    fun clearUnderlyingNetworks()
    fun stopService()
    fun showMandatoryNotification(isMandatory: Boolean)
}

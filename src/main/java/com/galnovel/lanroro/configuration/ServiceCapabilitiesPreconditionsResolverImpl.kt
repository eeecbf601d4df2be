package com.galnovel.lanroro.configuration

import app.exemption.BatteryOptimizationVerifier
import app.exemption.ExemptionChecker
import app.exemption.ExemptionRepository
import app.exemption.ExemptionType
import app.exemption.VpnVerifier
import capabilities.ServiceCapabilities
import permission2.DeviceAdminGate
import permission2.PermissionGate

class ServiceCapabilitiesPreconditionsResolverImpl(
    private val deviceAdminVerifier: DeviceAdminGate,
    private val vpnVerifier: VpnVerifier,
    private val authenticationVerifier: ExemptionChecker,
    private val notificationsVerifier: PermissionGate,
    private val batteryOptimizationVerifier: BatteryOptimizationVerifier
) : ExemptionRepository {

    private fun isPreconditionMet(preconditionType: ExemptionType, scs: ServiceCapabilities): Boolean {
        return when (preconditionType) {
            ExemptionType.DEVICE_ADMIN -> {
                // Device admin is required only for an enabled proxy that is not EXTERNAL_PAC.
                scs.lorrotro.proxy.isEnabled && scs.lorrotro.proxy.type != ServiceCapabilities.Lorrotro.Proxy.ProxyType.EXTERNAL_PAC
            }
            ExemptionType.AUTH -> {
                scs.auth.isEnabled
            }
            ExemptionType.BATTERY_OPTIMIZATION -> {
                // Battery optimization and notifications are listed for every capability set.
                true
            }
            ExemptionType.VPN -> {
                scs.lorrotro.vpn.isEnabled
            }
            ExemptionType.NOTIFICATIONS -> {
                true
            }
        }
    }

    override suspend fun checkExemption(type: ExemptionType): Boolean {
        return when (type) {
            ExemptionType.DEVICE_ADMIN -> deviceAdminVerifier.isCompliant()
            ExemptionType.AUTH -> authenticationVerifier.isExempt()
            ExemptionType.BATTERY_OPTIMIZATION -> !batteryOptimizationVerifier.isRestricted()
            ExemptionType.VPN -> vpnVerifier.isVerified()
            ExemptionType.NOTIFICATIONS -> notificationsVerifier.isPermitted()
        }
    }

    override suspend fun loadExemptions(scs: ServiceCapabilities): Set<ExemptionType> {
        // Checks run one after another, only for listed types; an empty set means every listed
        // check passed.
        return listExemptions(scs).filter { !checkExemption(it) }.toSet()
    }

    override fun listExemptions(scs: ServiceCapabilities): Set<ExemptionType> {
        // Each exemption type appears at most once, whatever the enum order.
        return ExemptionType.values().filter { isPreconditionMet(it, scs) }.toSet()
    }
}

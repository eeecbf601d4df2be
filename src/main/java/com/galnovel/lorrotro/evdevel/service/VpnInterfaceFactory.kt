/*
 * Builds the configuration and the Android VPN interface for DNS+. createVpnConfig collects the
 * mandatory flag from capabilities, a fixed address and DNS server, and the apps to exclude.
 * createInterface then passes such a config to a VpnService.Builder, which routes only the DNS
 * server address, and calls establish. The OS may reject a configuration or raise a security
 * error; both are logged and turned into a null descriptor, while other runtime exceptions
 * propagate.
 */
package com.galnovel.lorrotro.evdevel.service

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import capabilities.CapabilitiesRepository
import com.galnovel.lorrotro.evdevel.data.model.VpnConfig
import device.BuildConfigHelper
import omd.log.LogCategory
import app.logging.Logger
import mdm.MdmSettingsRepository
import app.util3.isTrue

class VpnInterfaceFactory internal constructor(
        private val buildConfigHelper: BuildConfigHelper,
        private val mdmVpnSettingsRepository: MdmSettingsRepository,
        private val serviceCapabilitiesRepository: CapabilitiesRepository
) {

    internal companion object {
        /**
         * With a prefix of 32, the address and the route each cover exactly one host.
         */
        private const val PREFIX_LENGTH = 32
    }

    private fun disallowedApplications(): Set<String> {
        return HashSet<String>().toMutableSet().apply {
            addAll(mdmVpnSettingsRepository.getVpnSettings().disallowedApps)
            // Below Android Q, the default disallowed apps are added to the MDM list, and the set
            // drops any package named in both.
            if (buildConfigHelper.isBelow(Build.VERSION_CODES.Q)) {
                addAll(VpnConfig.defaultDisallowedApps)
            }
        }
    }

    private fun establishInterface(builder: VpnService.Builder): ParcelFileDescriptor? {
        return try {
            builder.establish()
        } catch (e: RuntimeException) {
            when (e) {
                is IllegalArgumentException -> Logger.errorWithThrowable(LogCategory.DNSP, e, "OS did not accept or apply the VPN configuration")
                is IllegalStateException -> Logger.errorWithThrowable(LogCategory.DNSP, e, "OS did not accept or apply the VPN configuration")
                is SecurityException ->
                    if (isTrue(e.message?.contains("INTERACT_ACROSS_USERS"))) {
                        Logger.errorWithThrowable(LogCategory.DNSP, e, "VPN interface could not be created due to a security exception (COPE devices)")
                    } else {
                        Logger.errorWithThrowable(LogCategory.DNSP, e, "VPN interface could not be created due to a general security exception")
                    }
                else -> throw e
            }
            // This is reached only for the three logged exception types, because any other
            // RuntimeException was rethrown above.
            null
        }

    }

    private fun addDisallowedApplications(builder: VpnService.Builder, blackListedApps: Set<String>) {
        blackListedApps.forEach { packageName ->
            try {
                // Each package is tried on its own, so a package that is not installed is logged
                // and skipped without stopping the rest.
                builder.addDisallowedApplication(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.errorWithThrowable(LogCategory.DNSP, e, "Could not blacklist application $packageName")
            }
        }
    }

    @SuppressLint("NewApi")
    fun createInterface(builder: VpnService.Builder, session: String, vpnConfig: VpnConfig): ParcelFileDescriptor? {
        builder.setSession(session)
                .addAddress(vpnConfig.address, PREFIX_LENGTH)
                .addRoute(vpnConfig.dnsServer, PREFIX_LENGTH)
                .addDnsServer(vpnConfig.dnsServer)
                .setBlocking(true)

        addDisallowedApplications(builder, vpnConfig.disallowedApps)

        // setMetered exists only from API Q onward, which is why this call is gated and the NewApi
        // lint is suppressed.
        if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.Q)) {
            builder.setMetered(false)
        }
        return establishInterface(builder)
    }

    fun createVpnConfig(): VpnConfig {
        return VpnConfig(
                serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.mandatory,
                "10.0.0.2",
                "4.3.2.1",
                disallowedApplications(),
                buildConfigHelper.deviceSdkVersion
        )
    }
}

/*
 * Gathers diagnostic values from many injected sources and pushes each one to DebugView, either as
 * text or as a string resource. refresh runs updateAll, which fills the view field by field in a
 * fixed sequence. Most steps read synchronously, but the expiry, last-update and usage steps
 * launch coroutines on the supplied scope. Their values can therefore arrive after refresh
 * returns, and in any order. isEnabled gates the screen on a capability flag, and requestUpdate
 * only signals the status observer with a MANUAL change; it does not redraw anything.
 */
package com.galnovel.main.debug.presentation.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.info.AppInfoProvider
import app.device.DeviceValueSource
import com.galnovel.interfaces.status.StatusUpdateType
import app.ipd.api.IpdInfo
import app.network3.NetworkMonitor
import app.restrictions2.RestrictionsManager
import app.lanroro.api.CapabilityProvider
import app.time.TrueTimeManager
import capabilities.CapabilitiesRepository
import device.admin.DeviceAdminController
import javax.inject.Provider
import proxy.ProxyProfileSource
import app.logging.Logger
import res.Strings
import listeners.ObserverState
import location.DeviceLocationServices
import location.LocationProvider
import location.LocationSettings
import location.TimeSource
import service.state.ServiceState
import time.SuspendTimeSource
import tunnel.TunnelController

import java.text.DateFormat
import java.util.Date

import org.joda.time.DateTime

/**
 * profileManagerProvider is a Provider, so ServiceState is requested from it on each profile
 * update rather than once at construction.
 */
class DebugPresenterImpl(
        private val view: DebugView,
        private val appInfoProvider: AppInfoProvider,
        private val locationManager: DeviceLocationServices,
        private val deviceAdminManager: DeviceAdminController,
        private val profileManagerProvider: Provider<ServiceState>,
        private val firewallManager: NetworkMonitor,
        private val appRestrictionsRetriever: RestrictionsManager,
        private val serviceCapabilitiesRepository: CapabilitiesRepository,
        private val statusUpdateJobController: ObserverState,
        private val dataUsageReporter: CapabilityProvider,
        private val vpnConfigProvider: IpdInfo,
        private val vpnController: TunnelController,
        private val trueTimeManager: TrueTimeManager,
        private val lastStatusUpdateInfoProvider: DeviceValueSource,
        private val omdInfoProvider: SuspendTimeSource,
        private val locationUpdatesProvider: LocationProvider,
        private val countryChangeDetector: LocationSettings,
        private val locationUpdatesMonitoring: TimeSource,
        private val humanReadableProxyRetriever: ProxyProfileSource,
        private val lifecycleScope: CoroutineScope
) : DebugPresenter {
    /**
     * Reads debugScreenEnabled from the current capabilities on every call, with nothing cached,
     * and logs a line only when the flag is false.
     */
    override fun isEnabled(): Boolean {
        with(serviceCapabilitiesRepository.getCapabilities()) {
            val enabled = debugScreenEnabled
            if (!enabled)
                Logger.log("Debug page disabled")
            return enabled
        }
    }

    /**
     * The view is not redrawn here, so callers that want fresh values on screen must still call
     * refresh.
     */
    override fun requestUpdate() {
        statusUpdateJobController.onStateChanged(StatusUpdateType.MANUAL)
    }

    private fun updateAll() {
        view.showAddress(appInfoProvider.getAppVersion())
        updateCapabilities()
        updateMalwareDetection()
        updateUsage()
        updateStatusIndicators()
        updateLocationInfo()
        updateLastUpdate()
        updateProfileInfo()
        updateVpnRestrictions()
        updateVpnStatus()
        updateTrueTimeStatus()
    }

    override fun refresh() {
        updateAll()
    }

    private fun updateVpnRestrictions() {
        view.showNote(appRestrictionsRetriever.dumpRestrictions())
    }

    /**
     * getEndTime is a suspend call, so it runs in a coroutine and does not block updateAll. If the
     * scope is cancelled first, showExpiry is never reached.
     */
    private fun updateOfflineMalwareInfo() {
        lifecycleScope.launch {
            view.showExpiry(omdInfoProvider.getEndTime())
        }
    }

    /**
     * Requests ServiceState from the provider on every call, then shows its label, its message and
     * the proxy profile.
     */
    private fun updateProfileInfo() {
        val ps = profileManagerProvider.get()
        view.showSsid(ps.label)
        view.showBadge(ps.message)
        view.showPort(humanReadableProxyRetriever.proxyProfile)
    }

    private fun updateProxyInfo() {
        val subtype = firewallManager.subtype
        // A null subtype shows a fixed resource id instead of a value.
        if (subtype != null)
            view.showRegion(subtype)
        else
            view.showRegionIdRes(Strings.info_chinaRegionId)
    }

    /**
     * This helper and the four after it check isAdminActive before reading a network field. When
     * admin is inactive they show a fixed string resource instead, so no network value reaches the
     * view.
     */
    private fun updateVpnMode() {
        if (deviceAdminManager.isAdminActive())
            view.showStatus(firewallManager.networkName)
        else
            view.showRegionRes(Strings.common_notReady)
    }

    private fun updateFirewallMode() {
        if (deviceAdminManager.isAdminActive())
            view.showSubtitle(firewallManager.bssid)
        else
            view.showSubtitleRes(Strings.disconnect_title)
    }

    private fun updateAppRestrictions() {
        if (deviceAdminManager.isAdminActive())
            view.showHostname(firewallManager.carrierName)
        else
            view.showHostnameRes(Strings.disconnect_description)
    }

    /**
     * This is a three-way choice. With admin active and a metered network it shows ipAddress. With
     * admin active but not metered it shows one resource, and with admin inactive it shows
     * another.
     */
    private fun updateFirewallState() {
        if (deviceAdminManager.isAdminActive())
            if (firewallManager.isMetered())
                view.showLabel(firewallManager.ipAddress)
            else
                view.showLabelRes(Strings.disconnect_notification_caption)
        else
            view.showLabelRes(Strings.disconnect_screen_error_pulseEnterPassword)
    }

    private fun updateProfile() {
        if (deviceAdminManager.isAdminActive())
            view.showIp(firewallManager.macAddress)
        else
            view.showIpRes(Strings.intro_tutorial_action_allow)
    }

    private fun updateStatusIndicators() {
        updateProxyInfo()
        updateVpnMode()
        updateProfile()
        updateFirewallMode()
        updateAppRestrictions()
        updateFirewallState()
        // isAdminActive is queried again here on its own. The connected title needs both admin
        // active and isConnected true; any other combination shows the disconnected title.
        if (deviceAdminManager.isAdminActive() && firewallManager.isConnected())
            view.showTitleRes(Strings.disconnect_unsecured_title_connected)
        else
            view.showTitleRes(Strings.disconnect_title_disconnected)
        view.showTag("not implemented")
    }

    private fun updateLastUpdate() {
        lifecycleScope.launch {
            // A missing stored value falls back to 0L. It then formats as the epoch instant in the
            // device's default locale and time zone.
            val lastUpdate = lastStatusUpdateInfoProvider.getValue() ?: 0L
            var simpleDateFormat = DateFormat.getDateTimeInstance()
            view.showOwner(simpleDateFormat.format(Date(lastUpdate)))
        }
    }

    /**
     * Picks the title resource from isEnabled, then shows the last location time, the summary
     * source and the toggle state.
     */
    private fun updateLocationInfo() {
        val titleLocationId = when {
            locationManager.isEnabled() -> Strings.disconnect_unsecured_title_connected
            else -> Strings.disconnect_title_disconnected
        }

        view.showMessageRes(titleLocationId)

        val lastTime = locationUpdatesMonitoring.timeMillis
        // A timeMillis of 0 is treated as never updated and passed as null. Any other value, e.g.
        // 1000, becomes a DateTime one second after the epoch.
        view.showLastUpdated(if (lastTime == 0L) null else DateTime(lastTime))
        view.showSummary(countryChangeDetector.source)

        view.showToggleState(locationUpdatesProvider.isActive)
    }

    private fun updateUsage() {
        lifecycleScope.launch {
            // Subscriptions are fetched before capabilities, one after the other in the same
            // coroutine. Both appear, as their toString forms, only after both calls return.
            val subscription = dataUsageReporter.getSubscriptions()
            val capabilities = dataUsageReporter.getCapabilities()
            view.showCredentials(capabilities.toString(), subscription.toString())
        }
    }

    private fun updateMalwareDetection() {
        // Malware detection here consists only of the asynchronous offline expiry refresh.
        updateOfflineMalwareInfo()
    }

    private fun updateCapabilities() {
        val capabilities = serviceCapabilitiesRepository.getCapabilities()
        view.showProtocol(capabilities.toString())
    }

    private fun updateVpnStatus() {
        val backendId = vpnConfigProvider.code
        val backendName = vpnConfigProvider.label
        val state = vpnController.state

        // A null code shows a fixed placeholder as the first item. The second item always starts
        // with the state, then a newline and the label, or its placeholder when the label is null.
        // For example, a state printing as UP with a null label yields "State:UP", a newline, then
        // " no running config" with its leading space.
        view.showDetailPair(backendId ?: "no VPN config", "State:$state\n ${backendName?:"no running config"}")
    }

    private fun updateTrueTimeStatus() {
        // Shows clockOffset through toString, unconverted.
        view.showFormattedValue(trueTimeManager.clockOffset.toString())
    }

}

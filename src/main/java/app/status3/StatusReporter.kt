/*
 * Implements TunnelStateStore by copying service capabilities and device facts into analytics user
 * properties and Crashlytics custom keys. setStatus writes the analytics properties first, then
 * the Crashlytics keys. setMessage sets the Crashlytics user id and setConnected writes one
 * analytics property. clear blanks the Crashlytics keys and user id. No state is kept here beyond
 * the injected collaborators, and every call reads current values from them.
 */
package app.status3

import app.analytics2.AnalyticsLogger
import app.crashlytics.CrashlyticsHelper
import app.device2.DeviceInfo
import app.tunnel.TunnelController
import capabilities.ServiceCapabilities
import capabilities.ServiceCapabilities.Lorrotro
import deviceadmin.DeviceAdminChecker
import device.admin.DeviceAdminController
import display.density.DensityScaleCalculator
import power.PowerStateInfoProvider
import state.TunnelStateStore

class StatusReporter(
    analyticsManager: AnalyticsLogger,
    crashlyticsHelper: CrashlyticsHelper,
    managedProfileHelper: DeviceAdminChecker,
    systemSettingsInfoProvider: DensityScaleCalculator,
    devicePropertiesInfoProvider: DeviceInfo,
    userDataStorage: TunnelController,
    deviceAdminManager: DeviceAdminController,
    powerStateInfoProvider: PowerStateInfoProvider,
) : TunnelStateStore {
  private val analytics = analyticsManager
  private val crashlytics = crashlyticsHelper
  private val managedProfileHelper = managedProfileHelper
  private val systemSettingsInfo = systemSettingsInfoProvider
  private val devicePropertiesInfo = devicePropertiesInfoProvider
  private val userDataStorage = userDataStorage
  private val deviceAdminManager = deviceAdminManager
  private val powerStateInfo = powerStateInfoProvider

  /**
   * Each key is overwritten with an empty string, so a key that held a boolean is left holding a
   * string. managedProfile, locale and fontScale are not in this list and keep their last values
   * after a clear.
   */
  private fun clearCrashlyticsKeys() {
    crashlytics.clearKey("dcm")
    crashlytics.clearKey("security")
    crashlytics.clearKey("access")
    crashlytics.clearKey("dnsLorrotro")
    crashlytics.clearKey("proxy")
    crashlytics.clearKey("wgLorrotro")
    crashlytics.clearKey("legacyKnoxApn")
    crashlytics.clearKey("location")
    crashlytics.clearKey("proxyType")
    crashlytics.clearKey("email")
    crashlytics.clearKey("deviceAdmin")
    crashlytics.clearKey("batteryWhitelisting")
    crashlytics.clearKey("mandatoryVpn")
    crashlytics.setUserId("")
  }

  /**
   * Unlike the Crashlytics keys, these properties are written whether or not the tunnel controller
   * is active.
   */
  private fun logCapabilitiesAnalytics(capabilities: ServiceCapabilities) {
    analytics.setBooleanUserProperty("dcm", capabilities.dataManagement.isEnabled)
    analytics.setBooleanUserProperty("security", capabilities.secure.isEnabled)
    analytics.setBooleanUserProperty("access", capabilities.access.isEnabled)
    // dnsLorrotro and wgLorrotro come from the one VPN type, so at most one of them is true.
    analytics.setBooleanUserProperty(
        "dnsLorrotro", capabilities.lorrotro.vpn.type == Lorrotro.Vpn.VpnType.SAL)
    analytics.setBooleanUserProperty("proxy", capabilities.lorrotro.proxy.isEnabled)
    analytics.setBooleanUserProperty(
        "wgLorrotro", capabilities.lorrotro.vpn.type == Lorrotro.Vpn.VpnType.WG)
    analytics.setBooleanUserProperty("legacyKnoxApn", capabilities.lorrotro.proxy.legacyKnoxApnEnabled)
    // Location level and proxy type are stored as their toString text.
    analytics.setUserProperty("location", capabilities.locationConfigLevel.toString())
    analytics.setUserProperty("proxyType", capabilities.lorrotro.proxy.type.toString())
    analytics.setBooleanUserProperty(
        "managedProfile", managedProfileHelper.hasManagedProfile)
    analytics.setUserProperty("locale", devicePropertiesInfo.getLocale())
    analytics.setUserProperty("fontScale", systemSettingsInfo.getFontScale().toString())
    analytics.setBooleanUserProperty("deviceAdmin", deviceAdminManager.isAdminActive())
    analytics.setBooleanUserProperty("batteryWhitelisting", powerStateInfo.isBatteryWhitelisted())
    analytics.setBooleanUserProperty("mandatoryVpn", capabilities.lorrotro.vpn.mandatory)
  }

  /**
   * Capability keys and the user id are written only while the tunnel controller is active, but
   * device facts are always written. When inactive, only managedProfile, locale and fontScale
   * change. Capability keys keep whatever was last written or cleared.
   */
  private fun setCrashlyticsKeys(capabilities: ServiceCapabilities) {
    val crashlytics = crashlytics
    val userDataStorage = userDataStorage

    if (userDataStorage.isActive) {
      // The user id changes only when both the current state and its guid are non-null. Otherwise
      // the previous user id stays.
      userDataStorage.currentState
          ?.guid
          ?.run(crashlytics::setUserId)

      crashlytics.setBooleanKey("dcm", capabilities.dataManagement.isEnabled)
      crashlytics.setBooleanKey("security", capabilities.secure.isEnabled)
      crashlytics.setBooleanKey("access", capabilities.access.isEnabled)
      crashlytics.setBooleanKey(
          "dnsLorrotro", capabilities.lorrotro.vpn.type == Lorrotro.Vpn.VpnType.SAL)
      crashlytics.setBooleanKey("proxy", capabilities.lorrotro.proxy.isEnabled)
      crashlytics.setBooleanKey(
          "wgLorrotro", capabilities.lorrotro.vpn.type == Lorrotro.Vpn.VpnType.WG)
      crashlytics.setBooleanKey("legacyKnoxApn", capabilities.lorrotro.proxy.legacyKnoxApnEnabled)
      crashlytics.setStringKey("location", capabilities.locationConfigLevel.toString())
      crashlytics.setStringKey(
          "proxyType", capabilities.lorrotro.proxy.type.toString())
      crashlytics.setBooleanKey("deviceAdmin", deviceAdminManager.isAdminActive())
      crashlytics.setBooleanKey("batteryWhitelisting", powerStateInfo.isBatteryWhitelisted())
      crashlytics.setBooleanKey("mandatoryVpn", capabilities.lorrotro.vpn.mandatory)
    }

    crashlytics.setBooleanKey("managedProfile", managedProfileHelper.hasManagedProfile)
    crashlytics.setStringKey("locale", devicePropertiesInfo.getLocale())
    crashlytics.setStringKey(
        "fontScale", systemSettingsInfo.getFontScale().toString())
  }

  /**
   * Analytics is written before Crashlytics, and both read the same capabilities object.
   */
  override fun setStatus(serviceCapabilities: ServiceCapabilities) {
    logCapabilitiesAnalytics(serviceCapabilities)
    setCrashlyticsKeys(serviceCapabilities)
  }

  /**
   * Unlike setCrashlyticsKeys, this sets the user id without checking whether the controller is
   * active.
   */
  override fun setMessage(guid: String) {
    crashlytics.setUserId(guid)
  }

  /**
   * The connection flag goes to analytics only, under the key "dalravan".
   */
  override fun setConnected(isConnected: Boolean) {
    analytics.setBooleanUserProperty("dalravan", isConnected)
  }

  /**
   * Only Crashlytics is reset. Analytics user properties keep their last values.
   */
  override fun clear() {
    clearCrashlyticsKeys()
  }
}

package app.evdevel.mdm

import android.os.Build
import app.evdevel.VpnConfigProvider
import mdm.MdmSettingsRepository
import com.galnovel.lorrotro.evdevel.data.model.VpnConfig
import device.BuildConfigHelper

class MdmDnsOverrideChecker(
  private val mdmVpnSettingsRepository: MdmSettingsRepository,
  private val evdeVelStateProvider: VpnConfigProvider,
  private val buildConfigHelper: BuildConfigHelper,
) {

  /** Checks if the DNS service is overridden with a setting not set by the MDM solution. */
  fun isDnsOverridden(): Boolean {
    // A set, so order and duplicates in the MDM list do not count as a difference.
    val mdmExclusions = mdmVpnSettingsRepository.getVpnSettings().disallowedApps.toSet()
    val connectionExclusions =
      evdeVelStateProvider
        .vpnConfig
        // Adding back disallowed apps that are added by default
        ?.disallowedApps
        ?.let {
          if (buildConfigHelper.isBelow(Build.VERSION_CODES.Q)) {
            it + VpnConfig.defaultDisallowedApps
          } else {
            it
          }
        }

    // With no VPN config there is nothing to compare, so this reports not overridden; otherwise
    // any difference from the MDM exclusions counts.
    return connectionExclusions?.let { it != mdmExclusions } ?: false
  }
}

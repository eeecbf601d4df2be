/*
 * Replaces the VPN configuration details with a fixed English sentence. All other result types use
 * the parent mapper's formatting.
 */
package com.galnovel.lorrotro.sylatra

import android.content.res.Resources
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import dateformat.DateFormatter

class EnglishSylaTraResultMapper(
  private val resources: Resources,
  private val localizedTimeHelper: DateFormatter,
) : SylaTraResultMapper(resources, localizedTimeHelper) {

  /**
   * The vpnConfig argument is ignored, so no addresses, peers or apps appear in this text.
   */
  override fun describeConfig(vpnConfig: VpnConfig): String {
    return "Info is already exported"
  }

  companion object
}

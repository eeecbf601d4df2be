/*
 * Turns each kind of check result into display text through string resources, with one formatter
 * per result type. Measured results become a relative timestamp plus a count. Transport types
 * become an interface list or a no-interfaces message. Exceptions become an HTTP status or the
 * exception text, and VPN configs become a multi-line summary. describeConfig is open so that a
 * subclass can replace the VPN text.
 */
package com.galnovel.lorrotro.sylatra

import android.content.res.Resources
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import app.sylatra.CheckResult
import app.sylatra.ErrorCodeResult
import app.sylatra.ExceptionResult
import app.sylatra.MeasuredResult
import app.sylatra.MessageResult
import app.sylatra.TransportTypesResult
import app.sylatra.VpnConfigResult
import retrofit2.HttpException
import app.network6.StringIds
import dateformat.DateFormatter

open class SylaTraResultMapper(
  private val resources: Resources,
  private val localizedTimeHelper: DateFormatter,
) {

  private fun formatResultDetails(details: MeasuredResult): String {
    val resultInfo = resources.getString(StringIds.detailsTimestamp, formatTimestamp(details.timestampMillis))
    val totalCount = resources.getString(StringIds.detailsVpnResult, details.count)
    // trimMargin strips the indentation up to each pipe and drops the trailing blank line, leaving
    // exactly two lines.
    return """$resultInfo
            |$totalCount
        """.trimMargin()
  }

  // Lists at most two transport types, the rest is truncated
  private fun joinTransportTypes(transportTypes: List<String>): String {
    // For example, wifi, cellular and vpn produce "wifi, cellular, ...", using joinToString's
    // default truncation marker.
    return transportTypes.joinToString(", ", limit = 2)
  }

  private fun formatInterfaces(interfaces: List<String>): String {
    return if (interfaces.isEmpty()) {
      resources.getString(StringIds.detailsNoInterfaces)
    } else {
      val interfacesStr = joinTransportTypes(interfaces)
      resources.getString(StringIds.detailsInterfaces, interfacesStr)
    }
  }

  private fun formatTimestamp(millis: Long): String {
    return localizedTimeHelper.formatRelativeDateTime(millis)
  }

  private fun formatError(e: Throwable): String {
    return if (e is HttpException) {
      // Only the status code is passed for HTTP failures. Any other throwable is passed whole to
      // the format string.
      resources.getString(StringIds.detailsHttpError, e.code())
    } else {
      resources.getString(StringIds.detailsError, e)
    }
  }

  fun describe(details: CheckResult): String {
    // There is no else branch, so this expression compiles only if these six types cover every
    // CheckResult.
    return when (details) {
      is MessageResult -> details.string
      is ErrorCodeResult -> resources.getString(details.code)
      is MeasuredResult -> formatResultDetails(details)
      is TransportTypesResult -> formatInterfaces(details.transportTypes)
      is ExceptionResult -> formatError(details.exception)
      is VpnConfigResult -> describeConfig(details.vpnConfig)
    }
  }

  open fun describeConfig(vpnConfig: VpnConfig): String {
    val addresses = resources.getString(
      StringIds.detailsVpnAddresses,
      vpnConfig.addresses.joinToString(),
    )
    val dns = resources.getString(
      StringIds.detailsVpnDnsServer,
      vpnConfig.dnsServer,
    )
    val endpoints = resources.getString(
      StringIds.detailsVpnEndpoints,
      vpnConfig.vpnPeers.map { it.endpoint }.joinToString(),
    )
    val allowedIps = resources.getString(
      StringIds.detailsVpnAllowedIps,
      vpnConfig.vpnPeers
        .map { it.allowedIps }
        .flatten()
        .joinToString("\n"),
    )
    val mtu = resources.getString(
      StringIds.detailsVpnMtu,
      vpnConfig.mtu,
    )

    val allowedApps = resources.getString(
      StringIds.detailsVpnAllowedApps,
      vpnConfig.allowedApps.joinToString(),
    )

    // The output order is addresses, MTU, DNS, endpoints, allowed IPs and apps, which differs from
    // the order they are built in.
    return """$addresses
            |$mtu
            |$dns
            |$endpoints
            |$allowedIps
            |$allowedApps
        """.trimMargin()
  }
}

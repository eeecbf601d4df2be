/*
 * Bundles the five internet checks into display items. getChecks wraps each injected check in a
 * ConnectionCheck subclass that pairs it with a view id, a label string id and a fixed check name.
 * The list order is DNS, HTTP, HTTPS, public IP, then captive portal. Both the class and getChecks
 * are open, so a subclass can supply a different list. Each call builds new item objects around
 * the same check instances.
 */
package app.connectivity.checks

import app.network6.StringIds
import app.network6.ViewIds
import app.sylatra.ConnectionCheck

open class InternetCheckList(private val dnsEndpointResolutionCheck: InternetDnsEndpointResolutionCheck,
                             private val publicIpCheck: InternetPublicIpCheck,
                             private val httpsIpReachabilityCheck: HttpsIpReachabilityCheck,
                             private val httpIpReachabilityCheck: HttpIpReachabilityCheck,
                             private val captivePortalPresenceCheck: CaptivePortalPresenceCheck) {
    /**
     * HTTP comes before HTTPS here even though the constructor takes the HTTPS check first; the
     * list, not the constructor, sets the order.
     */
    open fun getChecks() = listOf(
            DnsResolutionItem(dnsEndpointResolutionCheck),
            HttpCheckItem(httpIpReachabilityCheck),
            HttpsCheckItem(httpsIpReachabilityCheck),
            PublicIpItem(publicIpCheck),
            CaptivePortalItem(captivePortalPresenceCheck)
    )

    class DnsResolutionItem(check: InternetDnsEndpointResolutionCheck) : ConnectionCheck(check) {
        override val viewId = ViewIds.dns_resolution
        override val labelId = StringIds.dns_resolution
        override val checkName = "DNS Resolution"
    }

    class HttpCheckItem(check: HttpIpReachabilityCheck) : ConnectionCheck(check) {
        override val viewId = ViewIds.http_request
        override val labelId = StringIds.http_request
        override val checkName = "HTTP Request"
    }

    class HttpsCheckItem(check: HttpsIpReachabilityCheck) : ConnectionCheck(check) {
        override val viewId = ViewIds.https_request
        override val labelId = StringIds.https_request
        override val checkName = "HTTPS Request"
    }

    class PublicIpItem(check: InternetPublicIpCheck) : ConnectionCheck(check) {
        override val viewId = ViewIds.public_ip
        override val labelId = StringIds.public_ip
        override val checkName = "Public IP"
    }

    /**
     * The captive-portal check is presented as "Network Login", and its view and label ids follow
     * that name.
     */
    class CaptivePortalItem(check: CaptivePortalPresenceCheck) : ConnectionCheck(check) {
        override val viewId = ViewIds.network_login
        override val labelId = StringIds.network_login
        override val checkName = "Network Login"
    }
}

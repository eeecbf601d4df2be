/*
 * Decides whether a raw DNS query asks for one of five hosts: four API endpoint templates
 * formatted by the selector plus the MITM provider's endpoint, reduced to bare host names once at
 * construction.
 */
package activitytimer

import app.endpoint.EndpointFormatter
import mitm.MitmEndpointProvider
import org.xbill.DNS.Message
import java.net.URI

open class ApiHostFilter(apiSelector: EndpointFormatter, mitmEndpointProvider: MitmEndpointProvider) {
    private val hosts = listOf(
        apiSelector.formatEndpoint("https://resolve%s/"),
        apiSelector.formatEndpoint("https://cas%s/"),
        apiSelector.formatEndpoint("http://redirect%s/"),
        apiSelector.formatEndpoint("http://form%s/"),
        mitmEndpointProvider.getEndpoint()
    ).map { URI.create(it).host }

    /**
     * An unparseable payload or a null question yields false instead of throwing.
     */
    open fun matches(dnsPayload: ByteArray): Boolean {
        // Name.toString(true) drops the trailing root dot, so the question name is in the same
        // form as the URI hosts; the match is exact string equality.
        return runCatching { Message(dnsPayload) }.getOrNull()?.question?.let { record ->
            hosts.contains(record.name.toString(true))
        } ?: false
    }
}

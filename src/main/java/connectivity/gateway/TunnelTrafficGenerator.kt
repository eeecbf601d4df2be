package connectivity.gateway

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xbill.DNS.DClass
import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Message
import org.xbill.DNS.Name
import org.xbill.DNS.Record
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.Type
import java.net.InetAddress

/**
 * Makes traffic through the tunnel: a DNS query for the root's name servers to the tunnel's DNS
 * servers. Gives their answer, or null when none answers.
 */
class TunnelTrafficGenerator(private val dnsServers: Set<InetAddress>) {

    suspend fun generateTraffic(): Message? = withContext(Dispatchers.IO) {
        if (dnsServers.isEmpty()) return@withContext null
        runCatching {
            val resolver = ExtendedResolver(dnsServers.map { SimpleResolver(it) })
            resolver.send(Message.newQuery(Record.newRecord(Name.root, Type.NS, DClass.IN)))
        }.getOrNull()
    }
}

class TunnelTrafficGeneratorFactory {

    fun createGenerator(dnsServers: Set<InetAddress>) = TunnelTrafficGenerator(dnsServers)
}

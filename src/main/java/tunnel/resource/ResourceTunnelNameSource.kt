/*
 * Supplies the access tunnel name from string resources. The name is read once at construction, so
 * later configuration changes are not seen.
 */
package tunnel.resource

import android.content.res.Resources
import com.galnovel.android.R
import tunnel.TunnelNameSource

class ResourceTunnelNameSource(resources: Resources) : TunnelNameSource {
    private val accessTunnelName = resources.getString(R.string.access_tunnel_name)

    override fun getAccessTunnelName(): String {
        return accessTunnelName
    }
}

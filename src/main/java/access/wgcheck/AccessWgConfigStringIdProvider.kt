/*
 * Supplies the string id shown when the WireGuard config check fails.
 */
package access.wgcheck

import app.network6.StringIds

class AccessWgConfigStringIdProvider {
    fun getStringId(): Int = StringIds.accessWgConfigFailed
}

package app.connectivity.checks

import app.network6.StringIds

/**
 * Supplies the error code used when the response carries no ip.
 */
internal class PublicIpStringIdProvider {
    fun getStringId() = StringIds.FAILED
}

/*
 * Supplies StringIds.FAILED as the error id for an empty public-IP payload.
 */
package app.connectivity.checks

import app.network6.StringIds

class PublicIpStringIdProvider {
    fun getStringId() = StringIds.FAILED
}

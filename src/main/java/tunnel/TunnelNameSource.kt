/*
 * Provides the display name of the access tunnel as a string.
 */
package tunnel

interface TunnelNameSource
{
    fun getAccessTunnelName(): String
}

/*
 * A sink for tunnel status: capabilities, a message text, the connected flag, and a reset.
 */
package state

import capabilities.ServiceCapabilities

interface TunnelStateStore
{
    fun setStatus(serviceCapabilities: ServiceCapabilities)
    fun setMessage(msg: String)
    fun setConnected(connected: Boolean)
    fun clear()
}

package state

import capabilities.ServiceCapabilities

interface TunnelStateStore
{
    // Nullable arguments let callers pass absent capabilities or no message.
    fun setStatus(serviceCapabilities: ServiceCapabilities?)
    fun setMessage(msg: String?)
    fun setConnected(connected: Boolean)
    fun clear()
}

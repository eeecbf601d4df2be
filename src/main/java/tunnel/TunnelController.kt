package tunnel

interface TunnelController
{
    interface Callback
    {
        fun onConnected()
        fun onStateUpdated(connected: Boolean, tunnelEnabled: Boolean)
        fun onDisconnected()
    }

    fun addCallback(listener: Callback)
    fun removeCallback(listener: Callback)
    // refreshConfig, disconnect, startTunnel and resumeTunnel suspend; reset and the listener
    // methods do not.
    suspend fun refreshConfig()
    suspend fun disconnect()
    fun reset()
    suspend fun startTunnel()
    suspend fun resumeTunnel()
    fun addListener(listener: TunnelStateListener)
    fun removeListener(listener: TunnelStateListener)
    val state: TunnelState
}

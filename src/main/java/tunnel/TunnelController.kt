package tunnel

interface TunnelController
{
    interface Callback
    {
        fun onConnected()
        fun onStateUpdated(connected: Boolean, tunnelEnabled: Boolean)
        fun onDisconnected()
    }

    fun requestState(callback: Callback?)
    fun setDefaultState(callback: Callback?)
    // connect, disconnect, pause and resume suspend; reset and the listener methods do not.
    suspend fun connect()
    suspend fun disconnect()
    fun reset()
    suspend fun pauseTunnel()
    suspend fun resumeTunnel()
    fun addListener(callback: TunnelStateListener?)
    fun removeListener(callback: TunnelStateListener?)
    fun getState(): TunnelState?
}

/*
 * Lets a bypass detector attach or detach one network-change listener.
 */
package app.vpn.connectivity

interface BypassNetworkChangeRegistrar {
    fun unregisterListener()
    fun registerListener(listener: BypassModeListener)
}

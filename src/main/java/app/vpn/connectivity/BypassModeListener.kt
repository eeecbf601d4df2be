/*
 * Callback invoked when a network change may affect bypass mode.
 */
package app.vpn.connectivity

interface BypassModeListener {
    fun onBypassChanged()
}

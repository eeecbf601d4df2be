/*
 * A callback for tunnel state changes; the state passed may be null.
 */
package tunnel

interface TunnelStateListener
{
    fun onStateChanged(state: TunnelState?)
}

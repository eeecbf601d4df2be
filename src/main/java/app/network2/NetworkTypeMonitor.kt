/*
 * Declares a monitor that notifies registered ConnectionListeners of network availability, loss
 * and switches between Wi-Fi and cellular; each listener is tagged with a ProxyType.
 */
package app.network2

import java.util.Comparator

interface NetworkTypeMonitor {
    fun addListener(listener: ConnectionListener)
    fun removeListener(listener: ConnectionListener)

    interface ConnectionListener {
        enum class ReachabilityEvent {
            WIFI,
            CELLULAR
        }

        enum class ProxyType(val order: Int) {
            MITM(0),
            SAL(1),
            PROXY(2),
            DEFAULT(3);

            companion object {
                /**
                 * Sorts ascending by order, so MITM comes first and DEFAULT last.
                 */
                fun comparator() = Comparator<ProxyType> { o1, o2 -> o1.order.compareTo(o2.order) }
            }
        }

        val type: ProxyType

        suspend fun onAvailable()
        suspend fun onReachabilityChanged(event: ReachabilityEvent)
        suspend fun onLost()
    }
}

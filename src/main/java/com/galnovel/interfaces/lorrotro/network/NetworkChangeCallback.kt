/*
 * Contract for a registry of network-change listeners, each tagged with a type, told through
 * suspending callbacks whether the network is Wi-Fi or cellular, and started and stopped
 * explicitly.
 */
package com.galnovel.interfaces.lorrotro.network

interface NetworkChangeCallback {

    interface NetworkChangeListener {

        /**
         * Order values rank the types from MITM (0) to DEFAULT (3), so ascending sorting puts MITM
         * first.
         */
        enum class NetworkListenerType(val order: Int) {
            MITM(0),
            SAL(1),
            PROXY(2),
            DEFAULT(3);

            companion object {

                /**
                 * Compares by the order field rather than by ordinal, for example SAL (1) against
                 * PROXY (2) gives a negative result.
                 */
                fun orderComparator(): Comparator<NetworkListenerType> {
                    return Comparator { type1, type2 ->
                        compareByOrder(type1, type2)
                    }
                }

                private fun compareByOrder(left: NetworkListenerType, right: NetworkListenerType): Int {
                    return left.order.compareTo(right.order)
                }
            }
        }

        enum class NetworkType {
            WIFI,
            CELLULAR
        }

        val type: NetworkListenerType
        suspend fun onNetworkChanged(networkType: NetworkType)
        suspend fun startListening()
        suspend fun stopListening()
    }

    fun addListener(listener: NetworkChangeListener)
    fun removeListener(listener: NetworkChangeListener)
}

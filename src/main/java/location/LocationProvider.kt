/*
 * Declares a location source that tells a listener which source changed, and says whether it is
 * active.
 */
package location

interface LocationProvider {
    fun setListener(listener: Listener)
    fun stop()
    val isActive: Boolean

    interface Listener {
        fun onLocationChanged(source: LocationSource)
    }

    enum class LocationSource {
        NETWORK_COUNTRY
    }
}

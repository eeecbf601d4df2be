package com.galnovel.interfaces.dcm.location

/**
 * Location source implementing this interface, defines a way of obtaining updates about users location.
 */
interface LocationUpdatesProvider {
    /**
     * Definition of location source independent of the underlying ways of acquiring location data.
     *
     * Note: As currently there is only one way of acquiring location data, there is only one location source type.
     */
    enum class LocationSource {
        /**
         * The only source; the value carries no data of its own and only names what changed.
         */
        NETWORK_COUNTRY
    }

    /**
     * Listener interface is used to listen for updates about current location.
     */
    interface LocationSourceListener {
        /**
         * Described by it's name, this function is called whenever the location data changes.
         *
         * @param locationSource the source with it's own data to describe the updated location.
         */
        fun onLocationSourceChanged(locationSource: LocationSource)
    }

    /**
     * The access and user consent, as well as proper device setup if needed, are not location source implementation
     * concerns.
     *
     * @return true if location source can be used.
     */
    fun isAvailable(): Boolean

    /**
     * Starts the source of location data, it might include not limited to: enabling listening for hardware updates,
     * reading persisted state, etc.
     */
    fun start()

    /**
     * Sets a listener for location data.
     *
     * @param listener a source reported on location changes.
     */
    fun setLocationSourceListener(listener: LocationSourceListener)
}

/*
 * Declares the analytics operations each subclass must implement; only track has a default, empty
 * body that subclasses may override.
 */
package com.selbevia.origo.analytics.presentation

abstract class MelAnalyticsBaseApi {

    /**
     * JvmOverloads lets Java callers omit isOnline, which then defaults to false.
     */
    @JvmOverloads
    open fun track(eventName: String, properties: Map<String, Any>?, isOnline: Boolean = false) {}

    abstract fun registerSuperProperties(properties: Map<String, Any>)

    abstract fun clearAllData()

    abstract fun unregisterSuperProperty(superPropertyName: String)

    abstract fun unregisterAllSuperProperties()

    abstract fun syncEvents()

    abstract fun timeEvent(eventName: String)

    abstract fun deleteExpiredData()
}

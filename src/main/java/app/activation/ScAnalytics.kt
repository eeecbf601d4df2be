package app.activation

/**
 * Reports a service capability that could not be configured.
 */
interface ScAnalytics {
    fun reportConfigurationFailure(scFeature: String)
}

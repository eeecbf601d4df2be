package com.galnovel.lanroro.configuration

import app.activation.ScAnalytics
import app.analytics2.AnalyticsLogger
import javax.inject.Inject

class ConfigurationFailureReporter @Inject constructor(
    private val analyticsManager: AnalyticsLogger
) : ScAnalytics {

    /**
     * Logs one analytics event per failed capability, carrying the capability name under the
     * failed_sc parameter.
     */
    override fun reportConfigurationFailure(scFeature: String) {
        analyticsManager.newEvent(EVENT_SC_FAILED_TO_CONFIGURE).setStringParam(EVENT_PARAM_FAILED_CAPABILITY, scFeature).log()
    }

    companion object {
        private const val EVENT_SC_FAILED_TO_CONFIGURE = "sc_failed_to_configure"
        private const val EVENT_PARAM_FAILED_CAPABILITY = "failed_sc"
    }
}

/*
 * Sends two init-screen analytics events: how long a capabilities request took, and which
 * precondition caused a restart, recorded by its enum name.
 */
package com.galnovel.onboarding.init.presentation

import app.analytics2.AnalyticsLogger
import app.exemption.ExemptionType

class InitAnalyticsLogger(private val analyticsManager: AnalyticsLogger) {

    fun logRequestDuration(duration: Long) {
        analyticsManager.newEvent("sc_request_duration").withDuration(duration).send()
    }

    fun logPreconditionRestart(reason: ExemptionType) {
            analyticsManager.newEvent("scs_restarted").setStringParam("sc_precondition_type", reason.name).send()
    }
}

/*
 * Records activation analytics through the injected AnalyticsLogger. Button taps go out as click
 * events named by a fixed constant. Activation outcomes go out as new events that carry the link
 * type as their method. Each public method maps one action or result to one logged event, and no
 * state is kept between calls.
 */
package activation2

import app.analytics2.AnalyticsLogger
import com.galnovel.enrollment.activation.presentation.activation.ActivationLinkType

class ActivationAnalytics(private val analyticsManager: AnalyticsLogger) {

    /**
     * These names are sent to the logger verbatim, so renaming one changes the event name that
     * appears in the analytics data.
     */
    companion object {
        private const val ACTIVATION_SUCCESSFUL = "activation_successful"
        private const val ACTIVATION_FAILED = "activation_failed"
        private const val ACTIVATION_DETAILS_MISSING = "activation_details_missing"
        private const val GOOGLE_BUTTON = "google_button"
        private const val QR_CODE_BUTTON = "qr_code_button"
        private const val MS_BUTTON = "ms_button"
        private const val OKTA_BUTTON = "okta_button"
    }

    private fun trackButton(buttonName: String) {
        analyticsManager.clickEvent(buttonName).log()
    }

    /**
     * Success and failure tracking both use this method. A null link type is still logged, with
     * the method "unknown".
     */
    private fun trackActivation(activationState: String, activationLinkType: ActivationLinkType?) {
        analyticsManager.newEvent(activationState).setMethod(
            activationLinkType?.type
                ?: "unknown"
        ).log()
    }

    fun trackDetailsMissing() {
        analyticsManager.newEvent(ACTIVATION_DETAILS_MISSING).log()
    }

    fun trackActivationFailed(activationLinkType: ActivationLinkType?) {
        trackActivation(ACTIVATION_FAILED, activationLinkType)
    }

    fun trackActivationSuccessful(activationLinkType: ActivationLinkType?) {
        trackActivation(ACTIVATION_SUCCESSFUL, activationLinkType)
    }

    fun trackGoogleButton() {
        trackButton(GOOGLE_BUTTON)
    }

    fun trackMsButton() {
        trackButton(MS_BUTTON)
    }

    fun trackOktaButton() {
        trackButton(OKTA_BUTTON)
    }

    fun trackQrCodeButton() {
        trackButton(QR_CODE_BUTTON)
    }
}

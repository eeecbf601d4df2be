/*
 * Decides what the scan screen does with each decoded text and records how the scan session ended.
 * Text passes through onTextDetected, which skips consecutive repeats. It then goes to
 * processText, which publishes allowed text on url and rejected text as an INVALID_QR_CODE_ERROR
 * event. The activity's own callbacks also become events through the report and request methods.
 * When the ViewModel is cleared, the state of url and hasScanned selects one of three analytics
 * events.
 */
package com.galnovel.enrollment.activation.presentation.qrcode

import app.analytics2.AnalyticsLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navigation.TextChecker

class ScanQrCodeViewModel (
    private val elValidator: TextChecker,
    private val analyticsManager: AnalyticsLogger
) : ViewModel() {
    /**
     * The latest distinct text, which keeps a code held in front of the camera across many frames
     * from being processed more than once.
     */
    private var lastText: String? = null
    private var hasScanned: Boolean = false

    /**
     * As a LiveData, the latest event stays stored, so an observer that attaches later, such as a
     * recreated activity, receives it again.
     */
    private val mutableEvents = MutableLiveData<ScanQrCodeEvent>()
    val events: LiveData<ScanQrCodeEvent> = mutableEvents

    private val mutableUrl = MutableLiveData<String>()
    val url: LiveData<String> = mutableUrl

    private fun processText(text: String) {
         if (elValidator.isAllowed(text)) {
            mutableUrl.value = text
         } else {
             mutableEvents.value = ScanQrCodeEvent.INVALID_QR_CODE_ERROR
         }
        // Set for both accepted and rejected text, so onClear can tell a bad scan from no scan at
        // all.
        hasScanned = true
    }

    private fun logEvent(eventName: String) {
        analyticsManager.newEvent(eventName).log()
    }

    /**
     * Example: an invalid scan followed by a valid one leaves url set, which logs the valid event.
     * Only invalid scans log the invalid event, and no scan at all logs the no-scan event.
     */
    override fun onCleared() {
        if (url.value == null) {
            if (hasScanned) {
                logEvent("qr_code_scan_invalid_el")
            } else {
                logEvent("qr_code_end_no_scan")
            }
        } else {
            logEvent("qr_code_scan_valid_el")
        }
    }

    fun requestOpenSettings() {
        mutableEvents.value = ScanQrCodeEvent.OPEN_SETTINGS
    }

    fun reportPermissionDenied() {
        mutableEvents.value = ScanQrCodeEvent.DENIED_PERMISSION_ERROR
    }

    fun reportFinishFailure() {
        mutableEvents.value = ScanQrCodeEvent.FINISH_FAILURE
    }

    fun reportMissingCamera() {
        mutableEvents.value = ScanQrCodeEvent.MISSING_CAMERA_ERROR
    }

    fun logCameraDenied() {
        analyticsManager.clickEvent("qr_code_camera_denied").log()
    }

    /**
     * Example: the inputs "A", "A", "B", "A" process "A", "B" and "A"; only an immediate repeat is
     * skipped.
     */
    fun onTextDetected(text: String) {
        if (lastText != text) {
            processText(text)
            lastText = text
        }
    }
}

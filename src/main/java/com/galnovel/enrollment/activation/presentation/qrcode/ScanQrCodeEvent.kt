/*
 * Signals from the scan ViewModel: errors, failure exit, or opening settings.
 */
package com.galnovel.enrollment.activation.presentation.qrcode

enum class ScanQrCodeEvent {
    DENIED_PERMISSION_ERROR,
    MISSING_CAMERA_ERROR,
    INVALID_QR_CODE_ERROR,
    FINISH_FAILURE,
    OPEN_SETTINGS
}

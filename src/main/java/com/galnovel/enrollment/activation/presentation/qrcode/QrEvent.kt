package com.galnovel.enrollment.activation.presentation.qrcode

/**
 * A class with different events the QR Code camera activity can produce.
 */
internal enum class QrEvent {
    DENIED_PERMISSION_ERROR,
    MISSING_CAMERA_ERROR,
    INVALID_QR_CODE_ERROR,
    FINISH_FAILURE,
    /**
     * The only event here that is neither an error nor a failure.
     */
    OPEN_SETTINGS
}

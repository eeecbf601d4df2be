/*
 * Declares storage for MITM detection results and an identifier, with reset and dismiss operations
 * left to implementations.
 */
package app.threat

import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult

interface DetectionStore {
    fun reset()
    fun setDetection(detection: MitmDetectionResult)
    fun getDetection(): MitmDetectionResult?
    fun addDetection(mitmDetection: MitmDetectionResult)
    fun getIdentifier(): String?
    fun dismiss()
}

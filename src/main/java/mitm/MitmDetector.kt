/*
 * Declares adding, clearing and matching of MitmDetectionResult values; implementations decide the
 * matching rule.
 */
package mitm

import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult

interface MitmDetector {
    fun addListener(result: MitmDetectionResult)

    fun clear()

    fun matches(result: MitmDetectionResult): Boolean
}

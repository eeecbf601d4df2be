/*
 * Builds the CameraX use cases for a scan screen: a back-facing camera selector, a preview, and an
 * image analysis whose analyzer runs on one private background thread.
 */
package qrscan

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import java.util.concurrent.Executors

class CameraUseCases {

    private val executor = Executors.newSingleThreadExecutor()

    fun imageAnalysis(analyzer: QrCodeAnalyzer) = ImageAnalysis.Builder().build().also { imageAnalysis ->
        imageAnalysis.setAnalyzer(executor, analyzer)
    }

    fun buildPreview() = Preview.Builder().build()

    fun buildCameraSelector() = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

    /**
     * The executor is never recreated, so this instance cannot analyze frames afterwards.
     */
    fun shutdown() {
        executor.shutdown()
    }
}

/*
 * Decodes QR codes from CameraX analysis frames with ML Kit and reports the first decoded text to
 * a registered listener. analyze creates the scanner lazily on the first frame and converts the
 * frame using its rotation. It closes the ImageProxy once ML Kit succeeds or fails, or at once
 * when the frame has no image, so CameraX can deliver the next frame. close releases the scanner,
 * and a later frame recreates it.
 */
package qrscan

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import app.logging.Logger

class QrCodeAnalyzer : ImageAnalysis.Analyzer {

    private var scanner: BarcodeScanner? = null
    private var listener: QrResultListener? = null

    override fun analyze(imageProxy: ImageProxy) {

        if (scanner == null) {
            scanner = BarcodeScanning.getClient(buildScannerOptions())
        }

        val mediaImage = imageProxy.image

        if (mediaImage != null) {

            val input = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            // The local copy lets the null check and the call use the same reference even if close
            // clears the field in between.
            val mlScanner = scanner

            if (mlScanner != null) {
                mlScanner.process(input).addOnSuccessListener { results ->
                    handleResults(results)
                    imageProxy.close()
                }.addOnFailureListener { exception ->
                    logScanFailure(exception)
                    imageProxy.close()
                }
            }
        } else {
            imageProxy.close()
        }
    }

    fun close() {
        scanner?.close()
        scanner = null
    }

    fun setListener(listener: QrResultListener?) {
        this.listener = listener
    }

    private fun buildScannerOptions() = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()

    private fun logScanFailure(exception: Exception) {
        Logger.error(exception, "Qr code scan failed")
    }

    /**
     * Only the first barcode is used. If it has no rawValue, nothing is reported or logged; with
     * no listener set, the value is still logged.
     */
    private fun handleResults(results: List<Barcode>) {
        results.firstOrNull()?.let { firstResult ->
            firstResult.rawValue?.let { resultText ->
                listener?.onQrCodeScanned(resultText)
                Logger.info("Value of scanned qr code was $resultText")
            }
        }
    }
}

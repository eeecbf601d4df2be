/*
 * Callback that receives the raw text of a scanned QR code and can be given as a lambda.
 */
package qrscan

fun interface QrResultListener {
    fun onQrCodeScanned(text: String)
}

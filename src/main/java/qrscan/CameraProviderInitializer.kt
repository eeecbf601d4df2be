/*
 * Obtains the process-wide CameraX ProcessCameraProvider asynchronously and hands it to a callback
 * on the main thread. initialize requests the future and registers a listener on the context's
 * main executor. When the future completes, the callback runs only on success; failures are logged
 * and dropped.
 */
package qrscan

import android.content.Context
import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture

class CameraProviderInitializer(private val context: Context) {

    fun initialize(initializerCallback: (cameraProvider: ProcessCameraProvider) -> Unit) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            notifyWhenFutureReady(initializerCallback, future)
        }, ContextCompat.getMainExecutor(context))
    }

    private fun notifyWhenFutureReady(
        initializerCallback: (cameraProvider: ProcessCameraProvider) -> Unit,
        future: ListenableFuture<ProcessCameraProvider>
    ) {
        val cameraProvider = try {
            // Does not block, because the listener runs only after the future has completed.
            future.get()
        } catch (e: Exception) {
            Log.e("CameraProviderInitializer", "Camera provider initialization failed", e)
            return
        }
        initializerCallback(cameraProvider)
    }
}

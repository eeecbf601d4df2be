/*
 * Turns an HTTP 417 failure that carries a response into DeviceRecordNotReadyHttpException, and
 * returns every other throwable unchanged.
 */
package app.enrollment.errors

import com.galnovel.enrollment.activation.data.manager.el.mapper.DeviceRecordNotReadyHttpException
import retrofit2.HttpException

class HttpErrorMapper {
    fun mapError(e: Throwable): Throwable {
        return when {
            (e is HttpException && e.code() == 417) -> {
                val body = e.response()
                // A 417 with no response returns the original HttpException.
                if (body != null) {
                    DeviceRecordNotReadyHttpException(body)
                } else {
                    e
                }
            }
            else -> e
        }
    }

    companion object {}
}

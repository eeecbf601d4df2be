/*
 * Turns enrollment HTTP responses into an EnrollmentInput or an exception. A failed response's
 * error body is read as text, parsed with Gson into a FieldErrorsResponse and then classified.
 * Field-level errors become an EnrollmentExtrasException, which handleResponse applies to the user
 * extras and returns as input instead of throwing. Any other failure is thrown. Read and parse
 * failures are logged and end up as an unknown activation error.
 */
package enrollment

import activation.error.ActivationErrorFactory
import app.enrollment.link.EnrollmentInput
import retrofit2.Response
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import com.galnovel.enrollment.activation.data.api.response.FieldErrorsResponse
import com.galnovel.enrollment.activation.data.manager.el.EnrollmentExtrasException
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras
import java.io.IOException
import okhttp3.ResponseBody
import timber.log.Timber

class EnrollmentResponseHandler(
    private val activationExceptionProvider: ActivationErrorFactory
) {

    private val gson = GsonBuilder().create()

    /**
     * A missing response or an empty message gives an unknown error. Field errors take priority
     * over the message. Otherwise the message fills both text arguments, along with the logref.
     */
    private fun buildException(response: FieldErrorsResponse?): Exception =
        if (response == null || response.message.isEmpty()) {
            activationExceptionProvider.unknownActivationError("Unknown reason")
        } else {
            if (response.hasErrors()) {
                EnrollmentExtrasException(response)
            } else {
                activationExceptionProvider.activationError(
                    response.message,
                    response.message,
                    response.logref
                )
            }
        }

    /**
     * Returns null instead of propagating the IOException, and parseErrorResponse passes that null
     * through unchanged.
     */
    private fun readErrorBody(body: ResponseBody): String? = try {
        body.string()
    } catch (e: IOException) {
        Timber.e(e, "Could not read EL response error")
        null
    }

    private fun parseErrorResponse(errorValue: String?): FieldErrorsResponse? {
        return errorValue?.let {
            try {
                gson.fromJson(it, FieldErrorsResponse::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e, "Error while parsing a response error.")
                null
            }
        }
    }

    /**
     * A null body means there is no error payload at all, so it returns before any read or parse
     * is attempted.
     */
    fun toException(body: ResponseBody?): Exception {
        if (body == null) {
            return activationExceptionProvider.unknownActivationError("Invalid input data")
        }

        val errorValue = readErrorBody(body)

        Timber.v("error response: $errorValue")
        return buildException(response = parseErrorResponse(errorValue))
    }

    fun handleResponse(
        extras: EnrollmentUserExtras,
        response: Response<EnrollmentResponse>
    ): EnrollmentInput {
        return if (response.isSuccessful) {
            // Retrofit's body() can be null even on success, and that null is passed to
            // EnrollmentInput as is.
            EnrollmentInput(response.body())
        } else {
            Timber.v("Request ended with error: ${response.code()}")
            when (val exception = toException(response.errorBody())) {
                is EnrollmentExtrasException -> {
                    extras.applyErrors(exception.response)
                    EnrollmentInput(extras)
                }
                else -> throw exception
            }
        }
    }

}

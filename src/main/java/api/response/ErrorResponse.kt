/*
 * Error payload whose fields Gson maps from the JSON keys logref, message, error and statusCode,
 * defaulting to empty or zero.
 */
package api.response

import com.google.gson.annotations.SerializedName

@Suppress("unused")
open class ErrorResponse(
        @SerializedName("logref")
        val logref: String = "",

        @SerializedName("message")
        val message: String = "",

        @SerializedName("error")
        private val error: String = "",

        @SerializedName("statusCode")
        val statusCode: Int = 0
)
